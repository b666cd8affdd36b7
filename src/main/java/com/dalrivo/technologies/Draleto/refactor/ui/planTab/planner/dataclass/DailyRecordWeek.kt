package com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass

import app.plan.banner.DailyRecordPlanData
import app.plan.banner.WeekFormatter
import java.util.Date

/**
 * The plan's days of one week. [weekYearCode] has the form "<week>_<year>" (see
 * [WeekFormatter.formatWeekKey]).
 */
data class DailyRecordWeek(
    val weekYearCode: String,
    val dailyRecordPlanData: List<DailyRecordPlanData> = emptyList(),
) {
    companion object {
        /** The week key of [date]: "<week>_<year>". */
        @JvmStatic
        fun formatWeekKey(date: Date): String = WeekFormatter.formatWeekKey(date)

        @JvmStatic
        fun getWeekKey(date: Date): String = formatWeekKey(date)

        @JvmStatic
        fun weekKeyOf(date: Date): String = formatWeekKey(date)

        @JvmStatic
        fun weekYearCodeFor(date: Date): String = formatWeekKey(date)
    }
}
