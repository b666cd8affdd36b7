/*
 * Waits 700 ms before reloading. If the coroutine is cancelled during the delay, the refresh is
 * skipped.
 */
package app.plan

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.PlanFragment
import kotlinx.coroutines.delay

suspend fun PlanFragment.DelayedPlanRefreshTask(){
    delay(700)
    this@DelayedPlanRefreshTask.refreshPlan() // PlanFragment.refreshPlan reloads the selected day
}
