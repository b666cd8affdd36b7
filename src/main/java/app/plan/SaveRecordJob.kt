/*
 * Marks that the perfect day streak was shown for a record. Only when the use case succeeds with
 * true is the record reapplied with defaults, fetching its on-progress id. An error or a false
 * result leaves the record unchanged.
 */
package app.plan

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

class SaveRecordJob(
    private val viewModel: PlanViewModel,
    private val record: DailyRecord,
) {
    suspend fun run() {
        when (val setShownResponse = viewModel.perfectDayStreakUseCase.updateDidShowPerfectDayStreak(record)) {
            is Response.Success -> {
                if (setShownResponse.data) {
                    viewModel.applyDailyRecordWithDefaults(record, fetchOnProgressId = true)
                }
            }

            is Response.Error -> {
            }
        }
    }
}
