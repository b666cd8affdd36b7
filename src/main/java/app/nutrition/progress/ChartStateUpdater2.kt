/*
 * Rebuilds the full-screen chart UI state from a requested target state in one update of the view
 * model's state flow. It merges the incoming chart data with the data already held and picks a
 * view mode, resetting it whenever the selected widget changes. It then builds weekly, monthly and
 * yearly series from the view model's sources. Finally it derives the selected range, the
 * comparison series and two target lines for the mode in force. All of this runs inside the update
 * lambda, so it is repeated in full if another writer changes the state in the meantime.
 */
package app.nutrition.progress

import periods.ChartFrequency
import chart.MacroType
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.FullScreenChartUiState
import java.time.temporal.WeekFields
import kotlinx.coroutines.flow.update
import app.weight.data.DateUtils

/**
 * Holds one pending change: the view model whose state is edited, the target state carrying the
 * new selection and data, and keepHistory, which is passed unchanged to the merge step.
 */
class ChartStateUpdater2(
    private val viewModel: ProgressTrackerViewModel,
    private val targetState: FullScreenChartUiState,
    private val keepHistory: Boolean
) {
    /**
     * Nothing is cached between calls, so each call rebuilds every series from the view model's
     * current sources.
     */
    fun update() {
        // kotlinx update applies the lambda with compare-and-set and reruns it on conflict, so
        // current is always the latest snapshot and the merge starts from it.
        viewModel._uiState.update { current ->
            val mergedData = ProgressTrackerViewModel.mergeChartData(
                targetState.chartData,
                current.chartData,
                keepHistory
            )

            // A null target id matches a null current id, so that case counts as the same
            // selection and keeps the existing mode and range.
            val isSameSelection = current.selectedWidgetId == targetState.selectedWidgetId
            // A different widget means the stored range belongs to other data, so this flag tells
            // buildRangeDates it may discard current.selectedRangeDate.
            val shouldResetRange = !isSameSelection

            // True only when some entry in MacroType.macros carries the target's widget id.
            val isMacro = MacroType.macros.any { it.widgetId == targetState.selectedWidgetId }

            // Switching to a macro widget gives WEEKLY and switching to any other widget gives
            // MONTHLY. Reselecting the same widget keeps current.viewMode, even when it is null.
            val resolvedViewMode = when {
                !isSameSelection && isMacro -> ChartFrequency.WEEKLY
                !isSameSelection -> ChartFrequency.MONTHLY
                else -> current.viewMode
            }

            // This is null when no widget is selected or mergedData has no entry for it. The null
            // is passed unchanged to buildSeries and buildComparisonSeries.
            val dataForWidget = targetState.selectedWidgetId
                ?.let { mergedData[it]?.mainChartData?.entries }

            // Each branch below forms its range key from this date.
            val selectedDate = viewModel.selectedDate
            // All three series are built whatever the mode, because every branch stores all three
            // in the new state.
            val weeklySeries =
                ProgressTrackerViewModel.buildSeries(
                    viewModel,
                    viewModel.weeklySource,
                    dataForWidget
                )
            val monthlySeries =
                ProgressTrackerViewModel.buildSeries(
                    viewModel,
                    viewModel.monthlySource,
                    dataForWidget
                )
            val yearlySeries =
                ProgressTrackerViewModel.buildSeries(
                    viewModel,
                    viewModel.yearlySource, dataForWidget
                )

            // Each branch builds a key for the selected period, resolves the range against the
            // matching series, and copies the merged data and all series into the state.
            when (resolvedViewMode) {
                ChartFrequency.WEEKLY -> {
                    // The key is the week number, an underscore, then the week-based year, using
                    // ISO weeks that start on Monday. A late-December day that falls in week 1 of
                    // the next ISO year gives 1 and that next year, not the calendar year.
                    val week = DateUtils.toLocalDate(selectedDate)
                        .let {
                            val weekFields = WeekFields.ISO
                            "${it[weekFields.weekOfWeekBasedYear()]}_${it[weekFields.weekBasedYear()]}"
                        }
                    // Receives the reset flag, the previous range, the period key and the series
                    // for this mode.
                    val rangeDates = ProgressTrackerViewModel.buildRangeDates(
                        viewModel,
                        shouldResetRange,
                        current.selectedRangeDate,
                        week,
                        weeklySeries
                    )
                    // The weekly view builds its comparison from the monthly series, not the
                    // weekly one.
                    val comparisonSeries =
                        ProgressTrackerViewModel.buildComparisonSeries(
                            dataForWidget,
                            monthlySeries,
                            isWeeklyView = true
                        )

                    // The two buildTargetLine calls differ only in the last flag. The call with
                    // true fills targetLineValue and the call with false fills
                    // averageTargetLineValue, both computed over the weekly series.
                    current.copy(
                        isLoading = targetState.isLoading,
                        selectedWidgetId = targetState.selectedWidgetId,
                        title = targetState.title,
                        iconId = targetState.iconId,
                        viewMode = resolvedViewMode,
                        selectedRangeDate = rangeDates,
                        weeklySource = weeklySeries,
                        monthlySource = monthlySeries,
                        yearlySource = yearlySeries,
                        chartData = mergedData,
                        comparisonChartData = comparisonSeries,
                        targetLineValue = ProgressTrackerViewModel.buildTargetLine(
                            viewModel,
                            rangeDates,
                            weeklySeries,
                            true,
                        ),
                        averageTargetLineValue = ProgressTrackerViewModel.buildTargetLine(
                            viewModel,
                            rangeDates,
                            weeklySeries,
                            false
                        ),
                        isMacro = isMacro
                    )
                }

                // A null view mode also lands here, so a state with no mode yet is handled as
                // monthly.
                ChartFrequency.MONTHLY, null -> {
                    // The key is the upper-case enum name of the month, an underscore, then the
                    // year, for example MARCH followed by the year.
                    val month = DateUtils.toLocalDate(selectedDate)
                        .let { "${it.month.name}_${it.year}" }
                    val rangeDates = ProgressTrackerViewModel.buildRangeDates(
                        viewModel,
                        shouldResetRange,
                        current.selectedRangeDate,
                        month,
                        monthlySeries
                    )
                    // Uses the same arguments as the weekly branch, including isWeeklyView = true.
                    val comparisonSeries = ProgressTrackerViewModel.buildComparisonSeries(
                        dataForWidget,
                        monthlySeries,
                        isWeeklyView = true
                    )

                    // Same fields as the weekly branch, but both target lines are computed over
                    // the monthly series.
                    current.copy(
                        isLoading = targetState.isLoading,
                        selectedWidgetId = targetState.selectedWidgetId,
                        title = targetState.title,
                        iconId = targetState.iconId,
                        viewMode = resolvedViewMode,
                        selectedRangeDate = rangeDates,
                        weeklySource = weeklySeries,
                        monthlySource = monthlySeries,
                        yearlySource = yearlySeries,
                        chartData = mergedData,
                        comparisonChartData = comparisonSeries,
                        targetLineValue = ProgressTrackerViewModel.buildTargetLine(
                            viewModel,
                            rangeDates,
                            monthlySeries,
                            true,
                        ),
                        averageTargetLineValue = ProgressTrackerViewModel.buildTargetLine(
                            viewModel,
                            rangeDates,
                            monthlySeries,
                            false
                        ),
                        isMacro = isMacro
                    )
                }

                ChartFrequency.YEARLY -> {
                    // The key is only the year number as text.
                    val year = DateUtils.toLocalDate(selectedDate).year.toString()
                    val rangeDates = ProgressTrackerViewModel.buildRangeDates(
                        viewModel,
                        shouldResetRange,
                        current.selectedRangeDate,
                        year,
                        yearlySeries
                    )
                    // This is the only branch that passes isWeeklyView = false; the input is still
                    // the monthly series.
                    val comparisonSeries = ProgressTrackerViewModel.buildComparisonSeries(
                        dataForWidget,
                        monthlySeries,
                        isWeeklyView = false
                    )

                    // Both target lines here are computed over the yearly series.
                    current.copy(
                        isLoading = targetState.isLoading,
                        selectedWidgetId = targetState.selectedWidgetId,
                        title = targetState.title,
                        iconId = targetState.iconId,
                        viewMode = resolvedViewMode,
                        selectedRangeDate = rangeDates,
                        weeklySource = weeklySeries,
                        monthlySource = monthlySeries,
                        yearlySource = yearlySeries,
                        chartData = mergedData,
                        comparisonChartData = comparisonSeries,
                        targetLineValue = ProgressTrackerViewModel.buildTargetLine(
                            viewModel,
                            rangeDates,
                            yearlySeries,
                            true,
                        ),
                        averageTargetLineValue = ProgressTrackerViewModel.buildTargetLine(
                            viewModel,
                            rangeDates,
                            yearlySeries,
                            false
                        ),
                        isMacro = isMacro
                    )
                }

                // The remaining view mode keeps the current range and gets no comparison data or target lines.
                else -> {
                    // Because copy keeps unnamed fields, comparisonChartData and both target line
                    // values stay at whatever current already held.
                    current.copy(
                        isLoading = targetState.isLoading,
                        selectedWidgetId = targetState.selectedWidgetId,
                        title = targetState.title,
                        iconId = targetState.iconId,
                        viewMode = resolvedViewMode,
                        selectedRangeDate = current.selectedRangeDate,
                        weeklySource = weeklySeries,
                        monthlySource = monthlySeries,
                        yearlySource = yearlySeries,
                        chartData = mergedData,
                        isMacro = isMacro
                    )
                }
            }
        }
    }
}
