/*
 * Fetches body measures from a start date onward, logs how many came back, and publishes them to
 * bodyMeasuresState after a one-second delay.
 */
package app.nutrition.progress

import android.util.Log
import app.weight.data.DateUtils
import kotlinx.coroutines.delay
import java.time.LocalDate

suspend fun zalreTecHistory(date: LocalDate?, viewModel: ProgressTrackerViewModel) {
    // Without a date, the start is the beginning of the day that addDays gives for daysBefore - 1
    // from today (6 for daysBefore 7). A given date is used through toDate, without startOfDay.
    val startDate = if (date != null) DateUtils.toDate(date) else DateUtils.startOfDay(
        DateUtils.addDays(viewModel.daysBefore - 1, viewModel.today)
    )
    Log.d(

        "ZalreTecHistorical", "----- start fetching bodyMeawsures immutable -----"
        )

    val bodyMeasures = viewModel.zalreTecHistory.getBodyMeasuresByDate(startDate.time)
    DateUtils.logSize(bodyMeasures.size, "bodyMeasures size ", "ZalreTecHistorical")
    // If the coroutine is cancelled during the delay, bodyMeasuresState is left unchanged.
    delay(1000L)
    viewModel.bodyMeasuresState.value = bodyMeasures
}
