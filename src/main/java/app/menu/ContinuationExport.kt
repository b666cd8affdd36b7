package app.menu

import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * For testers only: exports the selected day's record to Health Connect (its water intake, when
 * water sync is on).
 */
class ContinuationExport(
    private val activity: MenuActivity,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val record = activity.dailyRecordViewModel.currentDailyRecord.value ?: return
        activity.healthConnectViewModel.exportDailyRecord(activity, record)
    }
}
