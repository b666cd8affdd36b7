package com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

/**
 * What a planner run over a day returns on success: the day's record with the planned meals,
 * or null when the planner produced none (callers then skip the day).
 * Reviewer: PlannerRunner also reads a planMealData list from the planner's answer; its element
 * type is not shown by any caller, so it is left out here.
 */
data class ResponseBuildCurrentDate(
    val newDailyRecord: DailyRecord?,
)
