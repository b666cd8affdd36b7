/*
 * Builds the body of the water planner sheet. On each composition it snapshots the current planner
 * state, creates callback objects wired to the same view model, uiState and dialog flags, and
 * hands both to WaterAmountCard. ContainerTypeSelectedAction, VolumeLimitValidator and
 * InvalidTimeValidator read uiState.value when they fire rather than keeping a copy, so a change
 * stored by one is seen by the next.
 */
package app.ui.lambdas2

import android.content.Context
import androidx.fragment.app.FragmentManager
import app.actions.PlanEventHandler
import androidx.compose.material3.SheetState
import app.misc.SheetScope
import app.plan.PlanViewModel
import app.ui.compose.MultiLambdaHandler
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.WaterPreferences
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class WaterSheetContent(
    private val isCustomContainer: Boolean,
    private val volumeMl: Double,
    private val targetMl: Double,
    private val uiState: MutableState<WaterPlannerState>,
    private val coroutineScope: CoroutineScope,
    private val sheetState: SheetState,
    private val viewModel: PlanViewModel,
    private val preferences: WaterPreferences,
    private val reminderPreferences: com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.WaterNotificationPreferences,
    private val maxVolumeMl: Double,
    private val containerCount: Double,
    private val containerVolumeMl: Double,
    private val showVolumeLimitDialog: MutableState<Boolean>,
    private val showVolumeDialog: MutableState<Boolean>,
    private val context: Context,
    private val activity: FragmentManager,
    private val showInvalidTimeDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(sheetScope: SheetScope) {
        // Reading uiState.value during composition subscribes this function, so any write to
        // uiState recomposes it and rebuilds the snapshot below.
        val state = uiState.value
        val containerType = state.containerType
        val volumeText = state.volumeText
        val containersText = state.containersText
        val reminderEnabled = state.reminderEnabled
        val intervalText = state.intervalText
        val startTime = state.startTime
        val endTime = state.endTime

        // Bound to onLogWater: it hides the sheet, waits one frame, and then saves only the
        // container and reminder preferences that differ from the stored ones.
        val openSheetAction = OpenSheetAction(
            coroutineScope = coroutineScope,
            sheetState = sheetState,
            viewModel = viewModel,
            preferences = preferences,
            isCustomContainer = isCustomContainer,
            reminderPreferences = reminderPreferences,
            uiState = uiState
        )
        // maxVolumeMl is the volume to fill and containerCount is the target count. With 500 ml
        // containers, a target of 3 and 1000 ml, 1500 exceeds 1000, so the suggestion falls back
        // to the 2 that fit, never fewer than 1.
        val containerSelected = ContainerTypeSelectedAction(
            isCustomAllowed = isCustomContainer,
            volumeMl = maxVolumeMl,
            targetMl = containerCount,
            viewModel = viewModel,
            uiState = uiState
        )
        // Mode 1 checks the container count, which times containerVolumeMl must stay within
        // maxVolumeMl.
        val volumeLimitValidator = VolumeLimitValidator(
            limitLiters = containerVolumeMl,
            limitThreshold = maxVolumeMl,
            viewModel = viewModel,
            showVolumeLimitDialog = showVolumeLimitDialog,
            uiState = uiState,
            mode = 1
        )
        // remember without keys keeps the first instance, and the showVolumeDialog it captured,
        // while this call site stays composed; every other callback here is rebuilt on each
        // recomposition.
        val onCallback: Function0<Unit> = remember {
            FragmentActionLambda(
                showVolumeDialog = showVolumeDialog,
                mode = 4
            )
        }

        val multiLambdaHandler = MultiLambdaHandler(
            viewModel = viewModel,
            context = context,
            activity = activity,
            uiState = uiState,
            mode = 15
        )
        val analyticsTracker = PlanEventHandler(
            viewModel = viewModel,
            uiState = uiState,
            mode = 16
        )
        // Both time validators share showInvalidTimeDialog: mode 0 checks a new start against the
        // current end, and mode 1 checks a new end against the current start.
        val invalidFromValidator = InvalidTimeValidator(
            viewModel = viewModel,
            uiState = uiState,
            showInvalidTimeDialog = showInvalidTimeDialog,
            mode = 0
        )
        val invalidToValidator = InvalidTimeValidator(
            viewModel = viewModel,
            uiState = uiState,
            showInvalidTimeDialog = showInvalidTimeDialog,
            mode = 1
        )
        val reminderAction = WaterReminderAction(
            viewModel = viewModel,
            coroutineScope = coroutineScope,
            preferences = preferences,
            isCustomContainer = isCustomContainer,
            reminderPreferences = reminderPreferences,
            uiState = uiState,
            mode = 1
        )
        // waterConsumed receives volumeMl and waterRef receives targetMl as given to this class;
        // onCustomVolumeChanged gets no handler.
        WaterAmountCard(
            isCustomContainer = isCustomContainer,
            containerType = containerType,
            volumeText = volumeText,
            containersText = containersText,
            reminderEnabled = reminderEnabled,
            intervalText = intervalText,
            startTime = startTime,
            endTime = endTime,
            waterConsumed = volumeMl,
            waterRef = targetMl,
            onLogWater = openSheetAction,
            onContainerSelected = containerSelected,
            onVolumeChanged = volumeLimitValidator,
            onCustomVolumeChanged = null,
            onToggleCustomVolume = onCallback,
            onToggleReminder = multiLambdaHandler,
            onIntervalChanged = analyticsTracker,
            onFromChanged = invalidFromValidator,
            onToChanged = invalidToValidator,
            onReminderEdited = reminderAction
        )
    }
}
