package com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass

import java.util.Date

/**
 * One day's daily-record document as it comes from the user's dailyRecords collection (the
 * realtime listener's inserts, updates and removals). Plan items are ordered by
 * [registrationDateUTC], the day the record belongs to.
 */
data class DailyRecordPlanItem(
    var registrationDateUTC: Date = Date()
)
