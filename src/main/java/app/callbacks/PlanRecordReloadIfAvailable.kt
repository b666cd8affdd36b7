/*
 * Reloads the current user's daily record through the plan view model, saves it and refreshes the
 * UI. It stops without error when the view model, user or fetched record is null.
 */
package app.callbacks

import app.plan.refreshUi
import app.plan.PlanViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams

suspend fun reloadPlanRecordIfAvailable(params: ComposeParams) {
    val plannerViewModel = params.planViewModel ?: return
    val currentUser = plannerViewModel.userStateFlow?.value ?: return
    // A user whose dailyRecord is null throws here instead of returning.
    val latestRecord = plannerViewModel.fetchDailyRecordById(currentUser.dailyRecord!!.dailyRecordID) ?: return

    PlanViewModel.saveDailyRecordAsync(params.planViewModel!!, latestRecord)
    params.planViewModel!!.refreshUi()
}

/**
 * Wraps the reload as a CoroutineScope block for a launcher to run.
 */
fun PlanRecordReloadIfAvailable(params: ComposeParams, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { reloadPlanRecordIfAvailable(params) }
