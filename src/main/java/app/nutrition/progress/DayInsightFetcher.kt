/*
 * Returns the insight summary for one date: a summary already stored on the day's record is
 * reused, otherwise one is loaded from that record, and any failed read or load yields null.
 */
package app.nutrition.progress

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.dailyrecord.DayInsightSummary
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerUiState
import java.util.Date

class DayInsightFetcher(
    private val viewModel: ProgressTrackerViewModel,
    private val date: Date
) {
    suspend operator fun invoke(): DayInsightSummary? {
        // The cast assumes the holder currently holds a ProgressTrackerUiState; the user is needed
        // only when the day has no stored record.
        val user = (viewModel.uiStateHolder.uiState.value as ProgressTrackerUiState).extraUiState.user
        val response = viewModel.dailyRecordUseCase.dailyRecordRepository.getDailyRecord(date)
        return when(response) {
            is Response.Success<*> -> {
                // A missing record becomes a default record for the user and date; user must be
                // non-null here or the !! throws.
                val dailyRecord = response.data ?: DailyRecord.createDailyRecordDefault(
                    user!!,
                    date,
                    currentFoodVersion = viewModel.appPreferences.currentFoodVersion
                )
                if (dailyRecord.dayInsightSummary != null) {
                    dailyRecord.dayInsightSummary
                } else {
                    // Only the title and summary of the loaded insight are kept in the returned
                    // value.
                    val response = viewModel.dayInsightLoader.loadDayInsight(dailyRecord)
                    when (response) {
                        is Response.Success<*> -> DayInsightSummary(
                            title = response.data.title,
                            summary = response.data.summary
                        )

                        is Response.Error -> null
                    }
                }
            }

            is Response.Error -> null
        }
    }
}
