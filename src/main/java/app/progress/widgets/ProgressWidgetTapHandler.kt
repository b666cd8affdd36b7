/*
 * Handles a tap as a one-argument callback in one of two modes picked by kind. Kind 0 takes a
 * progress widget: it logs an analytics event and sends non-premium users to the paywall for
 * premium widgets. Otherwise it routes by widget id to the add sheet, the photo dialog, the health
 * sync state or the edit dialog. Any other kind takes a NutrientType and opens food quality or
 * nutrient detail by daily record id, or shows a message when food quality has no status. The six
 * constructor slots are untyped, and each handler casts them to its own types.
 */
package app.progress.widgets

import progress.photo.CheckInDialogState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.focus.ActivityRef
import app.nutrition.progress.ProgressTrackerViewModel
import app.ui2.UiHelpers
import app.support.MessageType
import app.nutrition.rules.NutrientType
import nutrition.cards.NutrientItem2
import app.macros.calc.MacroType
import app.ui.messages.ShowMessageAction
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.dataStore.dataClass.HealthConnectPrefs
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.DailyRecorDTOProgressTracker
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerUiState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerWidgetUi

class ProgressWidgetTapHandler(
    val viewModel: Any?,
    val host: Any?,
    val context: Any?,
    val onDone: Any?,
    val tracker: Any?,
    val onItemAction: Any?,
    val kind: Int,
) : Function1<Any?, Unit> {

    /**
     * A p1 of the wrong type for the kind throws ClassCastException.
     */
    override fun invoke(p1: Any?) {
        if (kind == 0) {
            handleWidgetTap(p1 as ProgressTrackerWidgetUi)
        } else {
            handleNutritionScore(p1 as NutrientType)
        }
    }

    private fun handleWidgetTap(widget: ProgressTrackerWidgetUi) {
        val vm = viewModel as ProgressTrackerViewModel?
        val activity = host as ActivityRef?
        @Suppress("UNCHECKED_CAST")
        val stateFlow = onDone as MutableState<ProgressTrackerUiState?>
        @Suppress("UNCHECKED_CAST")
        val showSheet = tracker as MutableState<Boolean>
        @Suppress("UNCHECKED_CAST")
        val healthPrefs = context as State<HealthConnectPrefs?>?
        @Suppress("UNCHECKED_CAST")
        val showEditDialog = onItemAction as MutableState<Boolean>

        // Logging runs only when the view model and its tracker exist. Any exception from it is
        // printed and the tap still proceeds.
        vm?.logEventTracker?.let { tracker ->
            val type = MacroType.eventType(widget.widgetId)
            try {
                Log.d("LogEvent", " ======= progressTapWidget: type=$type ==========")
                val eventBundle = Bundle()
                eventBundle.putString("type", type)
                tracker.analytics().logEvent(eventBundle, "progressTapWidget")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The gate applies only when extraUiState is present and the user isn't premium, and it
        // then returns even if no activity is available. With no extraUiState the tap falls
        // through to routing.
        if (widget.isPremiumFeature) {
            stateFlow.value?.extraUiState?.let { info ->
                if (!info.isUserPremium) {
                    activity?.let {
                        UiHelpers.openPaywall(it, null, null, "PROGRESS_CARD", 7)
                    }
                    return
                }
            }
        }

        when (widget.widgetId) {
            "addMore" -> {
                showSheet.value = true
                return
            }
            "photos" -> {
                // If the current photo state value is null, the safe call passes null on.
                if (vm != null) {
                    vm.updatePhotoViewUIState(
                        vm.mutablePhotoViewUIState.value?.copy(CheckInDialogState.OPEN)
                    )
                }
                return
            }
            "sleep" -> {
                // When sleep isn't enabled or prefs are absent, only the sync health data state is
                // updated and the edit dialog stays closed.
                if (healthPrefs?.value?.isSleepEnabled != true) {
                    vm?.updateSyncHealthDataUIState(vm.syncHealthDataUIState.value.copy(true))
                    return
                }
                vm?.selectWidget(widget)
                showEditDialog.value = true
                return
            }
            "steps" -> {
                if (healthPrefs?.value?.isStepsEnabled != true) {
                    vm?.updateSyncHealthDataUIState(vm.syncHealthDataUIState.value.copy(true))
                    return
                }
                vm?.selectWidget(widget)
                showEditDialog.value = true
                return
            }
            else -> {
                // Every other id selects the widget and opens the edit dialog.
                vm?.selectWidget(widget)
                showEditDialog.value = true
            }
        }
    }

    private fun handleNutritionScore(score: NutrientType) {
        // In this mode the slots hold different types than in kind 0. tracker is the daily record,
        // viewModel the nutrient item, host the message action, and onDone and onItemAction the
        // open callbacks.
        val tracker2 = tracker as DailyRecorDTOProgressTracker?
        val ringData = viewModel as NutrientItem2
        val onOpenGrade = host as ShowMessageAction
        val ctx = context as Context
        @Suppress("UNCHECKED_CAST")
        val openFoodQuality = onDone as Function1<String, Unit>
        @Suppress("UNCHECKED_CAST")
        val openNutrient = onItemAction as Function2<String, NutrientType, Unit>

        if (score == NutrientType.FOOD_QUALITY) {
            if (ringData.status == null) {
                val msg = ctx.getString(R.string.text_error_food_quality_graded_foods)
                onOpenGrade.invoke(msg, MessageType.INFORMATION)
            } else {
                // The record must be present, because the !! throws NullPointerException if the
                // tracker slot is null.
                val dailyId = tracker2!!.dailyRecordID
                openFoodQuality.invoke(dailyId)
            }
        } else {
            val dailyId = tracker2!!.dailyRecordID
            openNutrient.invoke(dailyId, score)
        }
    }
}
