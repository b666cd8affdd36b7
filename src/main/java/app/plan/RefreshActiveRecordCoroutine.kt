/*
 * Reloads the user's active daily record by its id and hands it to the view model's async update;
 * it returns early when no record is active.
 */
package app.plan

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.PlanFragment

suspend fun refreshActiveRecordCoroutine(fragment: PlanFragment) {
    val viewModel = fragment.planViewModel
    val activeRecord = viewModel.userStateFlow.value.activeDailyRecord ?: return
    val record = viewModel.fetchDailyRecordById(activeRecord.dailyRecordID)
    viewModel.updateDailyRecordAsync(record!!)
}
