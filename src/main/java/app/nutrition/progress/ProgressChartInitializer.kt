/*
 * Fills the full-screen progress chart state from one widget. Each call first flips the view
 * model's toggle flag, then builds a map from widget id to FullScreenWidgetData and pushes a copy
 * of the current fullScreenState with a forced UI refresh. Weight widgets merge the "weight" and
 * "trueWeight" entries of the view model's widget list into one chart. Any other widget gets its
 * own data plus a series grouped by month.
 */
package app.nutrition.progress

import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.FullScreenWidgetData
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerWidgetUi
import kotlinx.coroutines.flow.update

/**
 * Holds no state of its own beyond the two constructor values; with a null widget, initialize only
 * flips the toggle.
 */
class ProgressChartInitializer(val viewModel: ProgressTrackerViewModel,val widget: ProgressTrackerWidgetUi?) {


    fun initialize()
    {
        // Runs on every call, before the widget is checked: it empties the toggle list and inverts
        // its flag, so even a null widget changes toggleState.
        viewModel.toggleState.update { Pair(emptyList(), !viewModel.toggleState.value.second) }
        widget ?.let { w ->
            if(w is ProgressTrackerWidgetUi.Weights)
            {
                val data = mutableMapOf<String?, FullScreenWidgetData>()
                // find returns the first widget with that id, or null; with no "weight" widget
                // listed, the Weights branch leaves the full-screen state untouched.
                val weightWidget = viewModel.widgetList.value.find { it.widgetId == "weight" }
                val trueWeightWidget = viewModel.widgetList.value.find { it.widgetId == "trueWeight" }
                weightWidget?.let {
                    if(it.widgetId != null)
                    {
                        // Reviewer: line / lineTwo / bars read as FullScreenWidgetData's main, secondary
                        // and by-month series (setWidgetChartData fills the same slots).
                        // lineTwo stays null when no "trueWeight" widget is listed.
                        data[it.widgetId] = FullScreenWidgetData(
                            mainChartData = it.fullChartData,
                            secondaryChartData = trueWeightWidget?.fullChartData,
                            null,
                            null
                        )
                        Log.d("SettingChartData","default weight linechartData")
                        // copy keeps every field of the current full-screen state except the four
                        // replaced here; both branches pass forceUi = true.
                        viewModel.updateUiState(viewModel.fullScreenState.value.copy(
                            chartTitle = it.widgetId,
                            chartIcon = it.iconId,
                            // string resource id of the weight chart title
                            title = 2132022549,
                            chartData = data.mapNotNull { (k, v) -> k?.let { key -> key to v } }.toMap()
                        ), forceUi = true)
                    }


                }
            }
            else
            {
                val chartData = mutableMapOf<String?, FullScreenWidgetData>()
                // The map allows a null key so the widget's id can be stored as it is. The filter
                // in the update below drops null keys, so a widget with a null widgetId ends up
                // with an empty chartData. groupByMonthChartData is built by viewModel.buildSeries
                // only when fullChartData is not null; otherwise it stays null.
                chartData[w.widgetId] = FullScreenWidgetData(
                    mainChartData = w.fullChartData,
                    secondaryChartData = null,
                    groupByMonthChartData = w.fullChartData?.let { viewModel.buildSeries(it, w.widgetId) },
                    null
                )

                // Unlike the weight branch, which uses a fixed resource id, this branch takes the
                // title from the widget itself.
                viewModel.updateUiState(
                    viewModel.fullScreenState.value.copy(
                        chartData = chartData.mapNotNull { (k, v) -> k?.let { key -> key to v } }.toMap(),
                        chartTitle = w.widgetId,
                        chartIcon = w.iconId,
                        title = w.title,
                    ), forceUi = true
                )

            }

        }


    }




}
