package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass

import app.chart.ViewMode
import app.chart3.ChartEntry
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.Year
import java.time.YearMonth
import java.time.temporal.TemporalAdjusters

/**
 * State of the full-screen chart of one widget: which widget, its series, the ranges it can be
 * paged through and the selected one, the selected entries, and the dialogs it shows.
 */
data class FullScreenChartUiState(
    val selectedWidgetId: String? = null,
    val title: Int? = null,
    val chartTitle: String? = null,
    val chartIcon: Int? = null,
    val chartData: Map<String, FullScreenWidgetData> = emptyMap(),
    val historyData: Map<String, FullScreenHistoryHelperData> = emptyMap(),
    val viewMode: ViewMode? = null,
    val mapRangeWeeks: Map<String, RangeDateChartUiState> = emptyMap(),
    val mapRangeMonths: Map<String, RangeDateChartUiState> = emptyMap(),
    val mapRangeYears: Map<String, RangeDateChartUiState> = emptyMap(),
    val selectedRangeDate: Pair<String, RangeDateChartUiState>? = null,
    val hasPreviousRange: Boolean = false,
    val hasNextRange: Boolean = false,
    val canShowWeekLabel: Boolean = false,
    val customCalendarIsVisible: Boolean = false,
    val selectedEntry: ChartEntry? = null,
    val selectedMonthEntry: ChartEntry? = null,
    val selectedSecondaryEntry: ChartEntry? = null,
    val showInfoDialog: Boolean = false,
    val showTrueWeightDialog: Boolean = false,
    val showWeightDeleteErrorMinOne: Boolean? = null,
    val showHistoryWeightFromAnotherSource: WeightImmutable? = null,
    val showHistoryBodyFatFromAnotherSource: ZalreTecImmutable? = null,
    val healthConnectWeightEntry: WeightImmutable? = null,
    val onlyWeightEntry: WeightImmutable? = null,
    val calculatedFatPercentageEntry: ZalreTecImmutable? = null
) {
    val canNavigateBackwards: Boolean
        get() = hasPreviousRange

    val canNavigateForward: Boolean
        get() = hasNextRange

    /** The chart's icon (chartIcon, the widget's iconId) under the widget's name for it. */
    val iconId: Int?
        get() = chartIcon

    companion object {
        /**
         * The weeks (Monday to Sunday) that touch startDate..endDate, oldest first, keyed by the
         * week's Monday (yyyy-MM-dd).
         */
        fun generateMapWeekRangeDates(startDate: LocalDate, endDate: LocalDate): Map<String, RangeDateChartUiState> {
            val ranges = LinkedHashMap<String, RangeDateChartUiState>()
            var monday = startDate.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
            while (!monday.isAfter(endDate)) {
                ranges[monday.toString()] = RangeDateChartUiState(monday, monday.plusDays(6L))
                monday = monday.plusWeeks(1L)
            }
            return ranges
        }

        /** The months that touch startDate..endDate, oldest first, keyed yyyy-MM. */
        fun generateMapMonthRangeDates(startDate: LocalDate, endDate: LocalDate): Map<String, RangeDateChartUiState> {
            val ranges = LinkedHashMap<String, RangeDateChartUiState>()
            var month = YearMonth.from(startDate)
            val last = YearMonth.from(endDate)
            while (!month.isAfter(last)) {
                ranges[month.toString()] = RangeDateChartUiState(month.atDay(1), month.atEndOfMonth())
                month = month.plusMonths(1L)
            }
            return ranges
        }

        /** The years that touch startDate..endDate, oldest first, keyed yyyy. */
        fun generateMapYearRangeDates(startDate: LocalDate, endDate: LocalDate): Map<String, RangeDateChartUiState> {
            val ranges = LinkedHashMap<String, RangeDateChartUiState>()
            var year = Year.from(startDate)
            val last = Year.from(endDate)
            while (!year.isAfter(last)) {
                ranges[year.toString()] = RangeDateChartUiState(year.atDay(1), year.atMonth(12).atEndOfMonth())
                year = year.plusYears(1L)
            }
            return ranges
        }
    }
}
