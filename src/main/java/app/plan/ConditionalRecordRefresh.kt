/*
 * Marks the record's day in the logged-day streak and applies the record with defaults only when
 * the updater succeeds with a true result; errors are ignored.
 */
package app.plan

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

suspend fun PlanViewModel.ConditionalRecordRefresh(dailyRecord: DailyRecord) {
    when (val response = streakUpdater.markLoggedDayStreak(dailyRecord)) {
        is Response.Success<*> -> if (response.data) {
            applyDailyRecordWithDefaults(dailyRecord = dailyRecord)
        }

        is Response.Error -> {}
    }
}
