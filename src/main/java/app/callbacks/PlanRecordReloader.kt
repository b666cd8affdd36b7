/*
 * Refetches the record currently shown by date, saves it, refreshes the UI and clears loading,
 * forcing every lookup with !!.
 */
package app.callbacks

import app.plan.refreshUi
import app.plan.PlanViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams

suspend fun reloadPlanRecord(params: ComposeParams) {
    val plannerViewModel = params.planViewModel!!
    val todayRecord = plannerViewModel.dailyRecordByDate.value!!
    val latestRecord =
        plannerViewModel.fetchDailyRecordById(todayRecord.dailyRecordID)!!

    PlanViewModel.saveDailyRecordAsync(plannerViewModel, latestRecord)
    params.planViewModel!!.refreshUi()
    // This step runs last, so an exception above leaves loading set.
    params.planViewModel!!.setLoading(false)
}
