/*
 * Success state of PerfectWeekUiState, carrying whether the week is perfect, the week's updated
 * daily records and whether to show the weekly breakdown animation; toString prints it under the
 * name Success.
 */
package app.meal.sync

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

data class PerfectWeekSuccess(
    val isPerfect: Boolean,
    val dailyRecordWeekUpdated: List<DailyRecord>,
    val showAnimationWeeklyBreakDown: Boolean
) : PerfectWeekUiState() {
    override fun toString(): String =
        "Success(isPerfect=$isPerfect, dailyRecordWeekUpdated=$dailyRecordWeekUpdated, " +
            "showAnimationWeeklyBreakDown=$showAnimationWeeklyBreakDown)"
}
