/*
 * Collects templateViewModel.sharedPlan into MenuActivityCollector with constant 1, without
 * lifecycle gating, until the calling scope cancels.
 */
package app.menu

import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import kotlinx.coroutines.CoroutineScope

class MenuSharedPlanFlowCollector(private val activity: MenuActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        activity.templateViewModel.sharedPlan.collect(MenuActivityCollector(activity, 1))
    }
}
