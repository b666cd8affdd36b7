/*
 * Renders one card of the reorderable progress widget list as a four-argument composable lambda.
 * The constructor captures the widget, its position, and the list, view model and screen states.
 * Each invoke receives the reorder scope, whether the card is expanded, the composer and the
 * change flags. The body builds a drag handle, reads the current state values, wraps the tap
 * callbacks (including a ProgressWidgetTapHandler in kind 0) and passes everything to
 * ProgressWidgets.showWidgetCard.
 */
package app.progress.widgets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import app.plan.DeferredTask
import app.ui.compose2.WidgetActionLambda
import app.progress.actions.PagerSetupLambda
import app.ui.reorder.ReorderModifiers
import activities.ActivityRef
import app.nutrition.progress.ProgressTrackerViewModel
import app.swipe.ReorderableScope
import com.dalrivo.technologies.Draleto.refactor.data.dataStore.dataClass.HealthConnectPrefs
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerUiState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerWidgetUi
import androidx.compose.runtime.snapshots.SnapshotStateList

class ProgressReorderableItem(
    val widget: ProgressTrackerWidgetUi,
    val userFlow: MutableState<User?>?,
    val healthPrefsFlow: State<HealthConnectPrefs?>?,
    val index: Int,
    val viewModel: ProgressTrackerViewModel?,
    val listState: SnapshotStateList<*>,
    val items: List<*>,
    val expandedState: MutableState<*>,
    val spacingState: MutableState<Dp>,
    val bottomSpacingState: MutableState<Dp>,
    val progressFlow: MutableState<ProgressTrackerUiState?>,
    val activity: ActivityRef?,
    val sheetVisibility: MutableState<Boolean>,
    val loadingState: MutableState<Boolean>,
) : Function4<Any?, Any?, Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        val reorderable = p1 as ReorderableScope
        val isExpanded = p2 as Boolean
        val composer = p3 as Composer
        var flags = (p4 as Number).toInt()

        if ((flags and 0xe) == 0) {
            flags = flags or if (composer.changed(reorderable)) 4 else 2
        }
        // Missing change bits are filled in from the composer: 4 or 2 for the scope, and 0x20 or
        // 0x10 for isExpanded. Caller flags 0x80 with both unchanged give 0x92 and may skip. If
        // isExpanded changed, the masked value is 0x82 and the body runs.
        if ((flags and 0x70) == 0) {
            flags = flags or if (composer.changed(isExpanded)) 0x20 else 0x10
        }

        // Skip only when the inputs are unchanged and the composer allows skipping
        if ((flags and 0x2db) != 0x92 || !composer.skipping) {
            val isAddMoreWidget = widget.widgetId == "addMore"
            // Dragging is off for the widget with id "addMore" and on for every other widget.
            val touchHelper = ReorderModifiers.dragHandle(
                reorderable,
                !isAddMoreWidget,
                PagerSetupLambda(listState, items, viewModel, expandedState, 1),
                WidgetActionLambda(listState, viewModel, expandedState, 1),
            )

            // Reading these states here makes the card recompose when spacing or ui state changes.
            // The inner value is the Dp as a Float.
            val topSpacing = spacingState.value.value
            val bottomSpacing = bottomSpacingState.value.value
            val uiState = progressFlow.value
            val extraUiState = uiState?.extraUiState
            // A null state, null prefs or a missing link in the steps chain yields false or null
            // here rather than throwing.
            val isLoading = progressFlow.value?.isLoading == true
            val stepsGoal = userFlow?.value?.preferences?.stepsPreferences?.target
            val stepsEnabled = healthPrefsFlow?.value?.isStepsEnabled == true
            val sleepEnabled = healthPrefsFlow?.value?.isSleepEnabled == true
            val onClickEdit = DeferredTask(viewModel, 1)
            val onClickAction = WidgetActionLambda(viewModel, userFlow, activity, 2)
            // Slot order matters here. healthPrefsFlow, progressFlow, sheetVisibility and
            // loadingState land in the context, onDone, tracker and onItemAction slots, which
            // handleWidgetTap casts back.
            val handler = ProgressWidgetTapHandler(
                viewModel,
                activity,
                healthPrefsFlow,
                progressFlow,
                sheetVisibility,
                loadingState,
                0,
            )

            // Only isExpanded's change bits are forwarded, with a fixed 0x40000000 added, so an
            // unchanged isExpanded gives 0x40000010.
            ProgressWidgets.showWidgetCard(
                touchHelper,
                isExpanded,
                widget,
                topSpacing,
                bottomSpacing,
                index,
                extraUiState,
                isLoading,
                stepsGoal,
                viewModel,
                onClickEdit,
                onClickAction,
                stepsEnabled,
                sleepEnabled,
                handler,
                composer,
                flags and 0x70 or 0x40000000,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
