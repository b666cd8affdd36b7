/*
 * Merges remote and local progress trackers into one list and starts the tracker load and chart
 * calculation in viewModelScope. It returns the merged list without waiting for either. Remote
 * items come first and are all kept. A local item is appended only when it is dated no later than
 * currentDate and its dailyRecordId is not yet present. The chart runs on every call, while the
 * tracker load starts only when progressJob is null.
 */
package app.plan

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.tasks.failure.CrashReporter
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.DailyRecordImmutableProgressTracker
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.weight.data.DateUtils
import app.nutrition.progress.ProgressTrackerViewModel

/** Merges two lists of progress trackers, then starts the tracker load and the chart calculation. */
internal class ProgressFlowHandler(
    val viewModel: ProgressTrackerViewModel
) {
    suspend operator fun invoke(
        listFirebase: List<DailyRecordImmutableProgressTracker>,
        listLocal: List<DailyRecordImmutableProgressTracker>
    ): List<DailyRecordImmutableProgressTracker> {


            val processedIds = mutableSetOf<String>()
            val listCombined = ArrayList<DailyRecordImmutableProgressTracker>()

            listCombined.addAll(listFirebase)
            processedIds.addAll(listFirebase.map { it.dailyRecordId })

            // Items after the current date are skipped; ids already present are not added again
            for (item in listLocal) {
                // Both dates are cut to start of day, so a local item registered later on the
                // current day still counts.
                val itemDate = DateUtils.startOfDay(item.realRegistrationDate)
                val visibleDate = DateUtils.startOfDay(viewModel.currentDate)

                if (itemDate <= visibleDate) {
                    // add returns false for an id already seen, so a local item that repeats a
                    // remote one or an earlier local one is skipped.
                    if (processedIds.add(item.dailyRecordId)) {
                        listCombined.add(item)
                    }
                }
            }

            Log.d("ProgressTracker", "start combined da size ${listCombined.size}")



            if (viewModel.progressJob == null) {
                viewModel.fullScreenBarChartData.update {
                    it.copy(isUpdating = true)
                }
                viewModel.progressJob?.cancel()
                viewModel.progressJob = viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.getProgressTrackerByDate()

                }
            }

            viewModel.viewModelScope.launch(Dispatchers.IO) {
                try {
                    viewModel.calculateAndPublishChartData(listCombined)

                    viewModel.fullScreenBarChartData.update {
                        it.copy(isUpdating = false)
                    }

                } catch (e: Exception) {
                    // Cancellation is rethrown so the coroutine ends normally; any other failure
                    // leaves isUpdating true and is reported.
                    if (e is CancellationException) throw e
                    CrashReporter.getInstance().recordException(e)
                }
            }

            return listCombined
        }
}
