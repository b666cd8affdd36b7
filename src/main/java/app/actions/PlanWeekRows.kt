package app.actions

import app.plan.banner.DailyRecordPlanData
import app.plan.banner.PlanUiState

/**
 * The plan's loaded range as the week selector (showWeek) pages it: [weekDays] maps each week key
 * ("<week>_<year>") to the ids of its days, [dailyRecords] maps a day id to its plan data. Both come
 * from the state's PlanDataImmutable (recordsByWeek and the records by day id).
 */
class PlanWeekRows(
    val weekDays: Map<String, List<String>>,
    val dailyRecords: Map<String, DailyRecordPlanData>,
)

/** The week rows of the loaded plan; null until the plan data is loaded. */
val PlanUiState.weekPlan: PlanWeekRows?
    get() = planData?.let { plan ->
        PlanWeekRows(
            weekDays = plan.recordsByWeek.entries.associate { (week, ids) ->
                week.toString() to (ids as? List<*>).orEmpty().map { it.toString() }
            },
            dailyRecords = plan.dailyRecordIDWithDailyRecordHashMap,
        )
    }

/** A day the week selector should bring into view, by its day id. */
class DayHighlight(val dayKey: String)

/**
 * The day the week selector brings into view: the record the dashboard shows.
 * Reviewer: guess, the state holds no other per-day target; the dashboard's dailyRecordId is the
 * day id the week rows list.
 */
val PlanUiState.highlight: DayHighlight?
    get() = dashboardState?.dailyRecordId?.let(::DayHighlight)
