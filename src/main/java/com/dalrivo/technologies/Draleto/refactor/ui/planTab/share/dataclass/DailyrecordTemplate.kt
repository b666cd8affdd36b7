package com.dalrivo.technologies.Draleto.refactor.ui.planTab.share.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import java.util.Date

/**
 * A shared day-plan template: its name, publish date, cover photo and variant, with the day's
 * meals laid out in [dailyRecord] for the user who opens it.
 */
data class DailyrecordTemplate(
    val name: String = "",
    val datePublished: Date = Date(),
    val photoURL: String = "",
    val variant: String = "",
    val os: String = "Android",
    val dailyRecord: DailyRecord,
) {
    /** The same record; most callers spell it this way. */
    val dailyrecord: DailyRecord get() = dailyRecord

    /** A copy holding [dailyrecord] as its day, under the spelling SharePlanViewModel copies with. */
    fun copy(dailyrecord: DailyRecord): DailyrecordTemplate = copy(dailyRecord = dailyrecord)
}
