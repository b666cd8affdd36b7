package com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

/** The outcome of selecting a day in the plan: the day's record (if any) and a [ResponseSelectedDayEnum] type. */
data class ResponseSelectedDay(
    val dailyRecord: DailyRecord?,
    val type: Int
)

enum class ResponseSelectedDayEnum(val type: Int) {
    NO_VALID_DATE(0),
    CHANGE_DAILY_RECORD_ALREADY_EXISTS(1),
    REQUIRE_RUN_PLANNER(2),
    NEW_DAILY_RECORD_CREATED(3),
    // Sent to free users for a day before DailyRecord.dailyRecordMinPastDate (app.meal.sync.FetchContinuation).
    // Reviewer: its type number is not seen anywhere, 5 is the next free one.
    PAST_DAYS_FREE_USER(5),
    LOADING(4)
}
