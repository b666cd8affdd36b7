/*
 * Fetches the record for the current date and, if one comes back, saves a copy marked as day ended
 * through the view model's repository with a "didTapEndDay" flag.
 */
package app.nutrition.progress

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import java.util.Date

internal class DailyRecordEndDay(private val viewModel: ProgressTrackerViewModel) {
    suspend operator fun invoke() {
        // An error response is ignored, and so is a success with null data, so ending the day then
        // changes nothing.
        when (val response = viewModel.syncScope.api.getRecordByDate(Date())) {
            is Response.Error -> Unit
            is Response.Success<*> -> {
                val dailyRecord = response.data as DailyRecord?
                if (dailyRecord != null) {
                    viewModel.dailyRecordRepository.saveDailyRecord(
                        dailyRecord.copy(dayEnded = true),
                        hashMapOf("didTapEndDay" to true),
                        true
                    )
                }
            }
        }
    }
}
