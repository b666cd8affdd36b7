/*
 * Re-reads the current day's record by its ID, saves it, refreshes, then clears loading. A null
 * view model, day or fetched record throws before loading is cleared.
 */
package activitylevel

import app.plan.PlanViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams

internal suspend fun loadDailyRecordCoroutine(composeParams: ComposeParams) {
    val planViewModel: PlanViewModel? = composeParams.planViewModel
    val dailyRecord = planViewModel!!.fetchDailyRecordById(
        composeParams.planViewModel!!.dailyRecordByDate.value!!.dailyRecordID
    )
    PlanViewModel.saveDailyRecordAsync(composeParams.planViewModel!!, dailyRecord!!)
    composeParams.planViewModel!!.refreshDailyRecord()
    composeParams.planViewModel!!.setLoading(false)
}
