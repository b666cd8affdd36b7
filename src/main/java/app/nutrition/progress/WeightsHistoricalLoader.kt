/*
 * Works out a start date, loads the weights the repository returns for it, and after a one-second
 * pause replaces the view model's weight flow value with them.
 */
package app.nutrition.progress

import android.util.Log
import app.weight.data.DateUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import java.time.LocalDate

class WeightsHistoricalLoader(
    private val date: LocalDate?,
    private val viewModel: ProgressTrackerViewModel
) {
    suspend fun run() {
        // Without an explicit date, the range starts (dayRange - 1) days from the reference date
        val start = if (date != null) {
            // An explicit date is only converted, without being moved to the start of its day.
            DateUtils.toDate(date)
        } else {
            DateUtils.startOfDay(DateUtils.addDays(viewModel.dayRange - 1, viewModel.referenceDate))
        }
        Log.d("WeightsHistorical","----- start fetching weights immutable -----")
        val weights = viewModel.weightRepository.getWeightsByDate(start.time)
        DateUtils.logSize(weights.size,"weights size ","WeightsHistorical")
        // The pause comes after the fetch, so the flow is updated at least one second after the
        // weights are read.
        delay(1000)
        viewModel.weightsStateFlow.update{weights}
    }
}
