package dailyrecords

import app.nutrition.progress.ProgressTrackerViewModel
import app.weight.data.DateUtils
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.DailyRecordImmutableProgressTracker

/**
 * The days of the tab's range followed by the pending days, merged as app.plan.ProgressFlowHandler
 * merges a remote and a local list: the loaded days are kept whole, and a pending day is added
 * only when no day of the same id is already there and it is not after the tab's day.
 */
class DailyRecordsHistoryCombiner(
    private val viewModel: ProgressTrackerViewModel,
    private val continuation: Any?
) : suspend (List<DailyRecordImmutableProgressTracker>, List<DailyRecordImmutableProgressTracker>) -> List<DailyRecordImmutableProgressTracker> {
    override suspend fun invoke(
        loaded: List<DailyRecordImmutableProgressTracker>,
        pending: List<DailyRecordImmutableProgressTracker>
    ): List<DailyRecordImmutableProgressTracker> {
        val ids = loaded.map { it.dailyRecordId }.toMutableSet()
        val combined = ArrayList(loaded)
        val visibleDay = DateUtils.startOfDay(viewModel.selectedDate)
        for (record in pending) {
            if (DateUtils.startOfDay(record.realRegistrationDate) <= visibleDay && ids.add(record.dailyRecordId)) {
                combined.add(record)
            }
        }
        return combined
    }
}
