/*
 * Runs no-argument UI actions that read the current plan, notes, water or loading state and push
 * an updated state or a sync to PlanViewModel. caseIndex picks the action. What the two State
 * fields hold depends on that case, whatever their names say. In case 0 planUiStateDelegate holds
 * notes state and waterUiStateDelegate holds plan state, and other cases differ again, so each
 * caseIndex must be built with the matching pair.
 */
package app.actions

import app.plan.PlanViewModel
import app.plan.banner.LoadingState
import app.plan.banner.PlanUiState
import app.ui.lambdas2.WaterPlannerState
import app.ui.lambdas2.defaultEndTime
import app.water.ContainerType
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.notes.NoteTag
import planner.notes.EmptyState
import planner.notes.NotesUIState
import java.util.Date
import java.util.UUID
import kotlin.math.roundToInt
import app.utils.AppUtils
import androidx.compose.runtime.State

class PlanStartupAction(
    val viewModel: PlanViewModel,
    val planUiStateDelegate: State<*>,
    val waterUiStateDelegate: State<*>,
    val caseIndex: Int,
) : () -> Unit {
    override fun invoke() {
        when (caseIndex) {
            0 -> {
                val current = planUiStateDelegate.value as NotesUIState
                val selectedRecord = (waterUiStateDelegate.value as PlanUiState).dailyRecord
                // With no selected daily record, the notes state is left unchanged.
                if (selectedRecord != null) {
                    val nextState = current.copy(
                        noteDailyRecord = selectedRecord,
                        addNoteState = EmptyState.INSTANCE,
                        noteBody = "",
                        tags = listOf(),
                    )
                    viewModel.updateNotesUiState(nextState)
                }
            }
            1 -> {
                // Any missing link in the user's preferences ends the action before analytics is
                // logged or state is touched.
                val user = (planUiStateDelegate.value as PlanUiState).user ?: return
                val prefs = user.preferences?.waterPreferences ?: return
                val notificationPrefs = user.preferences?.notificationPreferences
                    ?.waterNotificationPreferences ?: return
                viewModel.analytics.logScreen("water")
                val state = waterUiStateDelegate.value as WaterPlannerState
                val isImperial = user.isImperialMassVolume()
                val defaultVolume = if (isImperial) 5.0 else 150.0
                // Clamps the stored interval into 1 to 24, so 30 becomes 24 and 0 becomes 1.
                val interval = notificationPrefs.hoursInterval.coerceIn(1, 24)
                // Only exact matches of 250.0 and 500.0 ml choose the preset containers; a value
                // such as 330.0 becomes CUSTOM.
                val containerType = when (prefs.selectedContainerVolumeMl) {
                    250.0 -> ContainerType.GLASS
                    500.0 -> ContainerType.BOTTLE
                    else -> ContainerType.CUSTOM
                }
                // Imperial users see the stored millilitres converted to fluid ounces, and both
                // units are rounded to a whole number.
                var containerVolume = (
                    if (isImperial) AppUtils.mlToFlOz(prefs.selectedContainerVolumeMl) else prefs.selectedContainerVolumeMl
                ).roundToInt().toString()
                val containerCount = prefs.selectedNumberOfContainers
                // Predefined containers always start from the default custom volume
                if (containerType != ContainerType.CUSTOM) {
                    containerVolume = defaultVolume.roundToInt().toString()
                }
                val nextState = state.copy(
                    isNoteAlertEnabled = true,
                    containerType = containerType,
                    containerVolume = containerVolume,
                    containerCount = containerCount.toString(),
                    isEnabled = notificationPrefs.isEnabled,
                    interval = interval.toString(),
                    startTime = notificationPrefs.startTime,
                    endTime = if (interval == 24) null else notificationPrefs.endTime ?: defaultEndTime(),
                )
                viewModel.updateWaterUiState(nextState)
            }
            2 -> {
                val user = (planUiStateDelegate.value as PlanUiState).user ?: return
                val state = waterUiStateDelegate.value as NotesUIState
                val tag = NoteTag.CustomTag(
                    user.userID + "_custom_tag_" + UUID.randomUUID(),
                    state.customTagIcon,
                    state.customTagState.trim(),
                    "custom",
                    Date(),
                )
                // The new tag is appended to the user's existing custom tags and saved as the
                // whole list.
                viewModel.updateCustomNoteTags(user.customNoteTags + tag)
            }
            else -> {
                // Clears the loading flag by overwriting the flow until compareAndSet succeeds.
                // Only after that is the selected record synced, and only if both the record and
                // its ID are non-null.
                val loading = (planUiStateDelegate.value as LoadingState).copy(
                    isLoading = false,
                )
                val flow = viewModel.loadingStateFlow
                while (true) {
                    val current = flow.value
                    val next = loading
                    if (flow.compareAndSet(current, next)) {
                        break
                    }
                }
                val selectedRecord = (waterUiStateDelegate.value as PlanUiState).dailyRecord
                if (selectedRecord != null) {
                    val localId = selectedRecord.dailyRecordID
                    if (localId != null) {
                        viewModel.syncDailyRecord(localId)
                    }
                }
            }
        }
    }
}
