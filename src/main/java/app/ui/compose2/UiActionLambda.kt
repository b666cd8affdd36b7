/*
 * One no-argument click action whose four untyped slots (flag, primary, extra, secondary) mean
 * different things for each index and are cast inside each branch. The two secondary constructors
 * fill the slots for index 2, chart history, and index 3, widget toggling, while other indices use
 * the main constructor. Branches cover leaving a screen behind an unsaved-changes dialog, a
 * cooking-mode alert or options menu, logging a chart view, gating progress widgets behind the
 * paywall and expanding recipe steps.
 */
package app.ui.compose2

import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntRect
import app.callbacks2.TabSelectionTracker
import app.nutrition.progress.ProgressTrackerViewModel
import app.progress.metrics.ProgressMetricCatalog
import utils.ViewUtils
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.FullScreenChartUiState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerWidgetUi

internal class UiActionLambda(
    val flag: Boolean,
    val primary: Any?,
    val extra: Any?,
    val secondary: Any?,
    val index: Int,
) : () -> Unit {

    /**
     * isLinear becomes the flag, onClick the primary slot, the view model the extra slot and the
     * chart state the secondary slot.
     */
    constructor(
        chartState: MutableState<FullScreenChartUiState?>?,
        onClick: () -> Unit,
        viewModel: ProgressTrackerViewModel,
        isLinear: Boolean,
    ) : this(isLinear, onClick, viewModel, chartState, 2)

    /**
     * isUserPremium becomes the flag, the widget the primary slot, the activity the extra slot and
     * the view model the secondary slot.
     */
    constructor(
        widget: ProgressTrackerWidgetUi,
        isUserPremium: Boolean,
        activity: ComponentActivity?,
        viewModel: ProgressTrackerViewModel?,
    ) : this(isUserPremium, widget, activity, viewModel, 3)

    override fun invoke() {
        val toBoolean = this.flag
        when (index) {
            0 -> {
                val onExit = this.primary as () -> Unit
                val showExitWithoutSavingDialog = this.secondary as MutableState<Boolean>
                // With the flag false, onExit runs at once; with the flag true, the dialog state
                // is set to true, for example through the size check when the list has 3 items.
                if (!toBoolean) {
                    onExit.invoke()
                    return
                } else if ((this.extra as List<*>).size < 5) {
                    showExitWithoutSavingDialog.value = toBoolean
                    return
                } else if (toBoolean) {
                    showExitWithoutSavingDialog.value = toBoolean
                    return
                } else {
                    onExit.invoke()
                    return
                }
            }
            1 -> {
                val onShowCookingModeAlert = this.primary as () -> Unit
                val onThreeDotsClick = this.extra as (IntRect?) -> Unit
                val threeDotsAnchorBoundsRef = this.secondary as Array<IntRect?>
                if (toBoolean) {
                    onShowCookingModeAlert.invoke()
                    return
                } else {
                    // The anchor array is read at click time, so element 0 holds whatever bounds
                    // were last stored there, possibly null.
                    onThreeDotsClick.invoke(threeDotsAnchorBoundsRef[0])
                    return
                }
            }
            2 -> {
                // The chart event is logged only when the state, its value and a selected widget
                // id are all present; logging exceptions are printed and swallowed, and onClick
                // runs in every case.
                val chartState = this.secondary as MutableState<FullScreenChartUiState?>?
                if (chartState != null) {
                    val state = chartState.value
                    if (state != null) {
                        val widgetId = state.selectedWidgetId
                        if (widgetId != null) {
                            val firebaseAnalytics = (this.extra as ProgressTrackerViewModel).analyticsTracker
                            // A true flag logs "linear" and a false one logs "bar".
                            val text = (if (toBoolean) "linear" else "bar")
                            val metricId = ProgressMetricCatalog.chartNameFor(widgetId)
                            try {
                                val msg = " ======= progressChartViewHistory: type=" + text +
                                    ", chart=" + metricId + " =========="
                                Log.d("LogEvent", msg)
                                val bundle = Bundle()
                                bundle.putString("type", text)
                                bundle.putString("chart", metricId)
                                firebaseAnalytics.getAnalytics().logEvent(bundle, "progressChartViewHistory")
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
                (this.primary as () -> Unit).invoke()
                return
            }
            3 -> {
                val item = this.primary as ProgressTrackerWidgetUi
                // The paywall opens only for an inactive premium widget tapped by a non-premium
                // user, and only when an activity is present; any other tap flips the widget's
                // active state, so a non-premium user can still switch an active premium widget
                // off.
                if (item.isPremiumFeature && !toBoolean && !item.isActive) {
                    (this.extra as ComponentActivity?)?.let {
                        ViewUtils.openPaywall(it, null, null, "PROGRESS_CARD", 7)
                    }
                    return
                } else {
                    (this.secondary as ProgressTrackerViewModel?)?.setWidgetActive(
                        item.widgetId,
                        !item.isActive
                    )
                }
            }
            else -> {
                val uiState = this.primary as RecipeUiState
                val expanded = this.secondary as MutableState<Boolean>
                // A true flag toggles expansion and reports the new value when there are cooking
                // steps, and does nothing when there are none; a false flag sends the user to the
                // paywall.
                if (toBoolean) {
                    if (!uiState.cookingSteps.isEmpty()) {
                        val toggled = !expanded.value
                        expanded.value = toggled
                        (this.extra as TabSelectionTracker).invoke(toggled)
                        return
                    }
                } else {
                    uiState.navigateToPaywall.invoke()
                }
                return
            }
        }
    }
}
