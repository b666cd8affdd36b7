/*
 * Collects logFlow only while the activity is at least STARTED, restarting on each return to
 * STARTED, and passes values to MenuActivityCollector with constant 3.
 */
package app.menu

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import kotlinx.coroutines.CoroutineScope

class MenuLifecycleFlowCollector(private val activity: MenuActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        activity.dailyRecordViewModel.logFlow.flowWithLifecycle(activity.lifecycle, Lifecycle.State.STARTED)
            .collect(MenuActivityCollector(activity, 3))
    }
}
