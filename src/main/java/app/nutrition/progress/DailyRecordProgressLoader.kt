/*
 * Waits one second, fetches all daily records and publishes them to the view model's flow, then
 * after a further 200 ms clears the multiple-selection flag in the full-screen bar chart state.
 */
package app.nutrition.progress

import android.util.Log
import app.weight.data.DateUtils
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.FullScreenBarChartVisibleData
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

class DailyRecordProgressLoader(
    private val viewModel: ProgressTrackerViewModel,
) {
    suspend fun run() {
        delay(1000)
        Log.d("Progress_dailyRecord", "start")
        val result = viewModel.dailyRecordSource.fetchAll()
        DateUtils.logSize(result.size,"end ","Progress_dailyRecord")
        // The update replaces the whole flow value with the fetched list and ignores the previous
        // value.
        viewModel.dailyRecordsFlow.update { result }

        delay(200)
        viewModel.fullScreenBarChartState.update { state ->
            state.copy(
                isMultipleShowsSelected = false,
            )
        }
    }
}
