/*
 * Re-fetches the current daily record by its ID from the plan view model, saves it, then refreshes
 * the plan; any null along the way ends the run silently.
 */
package activitylevel

import app.plan.refreshPlan
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams

class CountdownTimer(
    private val params: ComposeParams,
) {
    suspend fun run() {
        val vm = params.planViewModel ?: return
        val ui = vm.userStateFlow?.value ?: return
        val currentId = ui.dailyRecord?.dailyRecordID ?: return
        val rec = vm.fetchDailyRecordById(currentId) ?: return
        vm.saveDailyRecordAsync(rec)
        vm.refreshPlan()
    }
}
