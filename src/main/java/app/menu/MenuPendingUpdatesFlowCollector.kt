/*
 * Collects pendingUpdates into MenuActivityCollector with constant 0, without lifecycle gating,
 * until the calling scope cancels.
 */
package app.menu

import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import kotlinx.coroutines.CoroutineScope

class MenuPendingUpdatesFlowCollector(private val activity: MenuActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        activity.dailyRecordViewModel.pendingUpdates.collect(MenuActivityCollector(activity, 0))
    }
}
