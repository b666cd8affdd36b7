package app.plan

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.PlanFragment

/** Brings the plan up to date after a change made elsewhere. */
object LogHelpers {

    /**
     * Re-reads the day the plan shows after a change (a Health Connect sync, a user update, a
     * saved record); an error [response] is shown as the plan's failure instead.
     */
    suspend fun updateChange(fragment: PlanFragment, response: Response<*>? = null) {
        val planViewModel = fragment.planViewModel
        if (response is Response.Error) {
            planViewModel.changeStateFailure(response.failure)
            return
        }
        planViewModel.refreshDailyRecord()
    }
}
