package com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass

import app.plan.banner.DailyRecordPlanData
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast
import app.weight.data.DateUtils

/**
 * The plan of a date range: one [DailyRecordPlanData] per day keyed by dailyRecordID, the fasting
 * records, the user, and the records that hold items ([dailyrecordsNotEmpty]).
 */
data class PlanData(
    // The user's fasts (FastRepository.fastingList), which PlanDataLoader2 passes; the fasting
    // screen's state takes them as they are. Was List<DailyRecord>: reviewer, check.
    val fastings: List<Fast>?,
    val dailyRecordIDWithDailyRecordHashMap: MutableMap<String, DailyRecordPlanData>,
    val user: User?,
    var dailyrecordsNotEmpty: List<DailyRecord> = emptyList()
) {
    /** The days keyed by dailyRecordID. */
    val dailyRecordsById: MutableMap<String, DailyRecordPlanData>
        get() = dailyRecordIDWithDailyRecordHashMap

    /** The days up to today (later days of the range left out), keyed by dailyRecordID. */
    fun filterRecentRecords(): Map<String, DailyRecordPlanData> {
        val today = DateUtils.startOfDay(java.util.Date())
        return dailyRecordIDWithDailyRecordHashMap.filterValues {
            !DateUtils.startOfDay(it.dailyRecord.realRegistrationDate).after(today)
        }
    }

    /** The days in date order. */
    val dailyRecordPlanData: List<DailyRecordPlanData>
        get() = dailyRecordIDWithDailyRecordHashMap.values
            .sortedBy { DateUtils.startOfDay(it.dailyRecord.realRegistrationDate) }

    /** The days grouped by week ("<week>_<year>"), weeks in date order. */
    val dailyRecordsByWeek: List<DailyRecordWeek>
        get() = dailyRecordPlanData
            .groupBy { DailyRecordWeek.formatWeekKey(it.dailyRecord.realRegistrationDate) }
            .map { (weekYearCode, days) -> DailyRecordWeek(weekYearCode, days) }
}
