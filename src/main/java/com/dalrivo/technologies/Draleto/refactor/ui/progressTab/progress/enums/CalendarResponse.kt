package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.enums

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

/**
 * What checking a selected day gives: a calendar.CalendarResponseType value as [status] (0 the
 * record is usable, then [dailyRecord] holds it) and the record itself.
 */
data class CalendarResponse(
    val status: Int,
    val dailyRecord: DailyRecord?,
) {
    /** [status] under the name the day selection reads it by. */
    val responseType: Int
        get() = status
}
