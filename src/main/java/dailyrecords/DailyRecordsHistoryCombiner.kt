package dailyrecords

import app.nutrition.progress.ProgressTrackerViewModel
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.DailyRecordImmutableProgressTracker

/**
 * The days of the tab's range with the pending days (changed here and not yet read back) in place
 * of the loaded day of the same id; pending days the range does not hold are added at the end.
 */
class DailyRecordsHistoryCombiner(
    private val viewModel: ProgressTrackerViewModel,
    private val continuation: Any?
) : suspend (List<DailyRecordImmutableProgressTracker>, List<DailyRecordImmutableProgressTracker>) -> List<DailyRecordImmutableProgressTracker> {
    override suspend fun invoke(
        loaded: List<DailyRecordImmutableProgressTracker>,
        pending: List<DailyRecordImmutableProgressTracker>
    ): List<DailyRecordImmutableProgressTracker> {
        val pendingById = pending.associateBy { it.dailyRecordId }
        val merged = loaded.map { pendingById[it.dailyRecordId] ?: it }
        val loadedIds = loaded.map { it.dailyRecordId }.toSet()
        return merged + pending.filter { it.dailyRecordId !in loadedIds }
    }
}
