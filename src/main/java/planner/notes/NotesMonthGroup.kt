/*
 * Holds one year and month's DailyRecords; ComposeSlotLambda passes its month and year to
 * YearHeader.
 */
package planner.notes

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

internal data class NotesMonthGroup(
    val year: Int,
    val month: Int,
    val dailyRecords: List<DailyRecord>,
)
