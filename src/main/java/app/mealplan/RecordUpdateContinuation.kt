/*
 * Redraws the plan calendar's rows when a record arrives, but only if the shown week is the week
 * of the selected day's record. It reads the fragment's view model for the plan data, week index
 * and that record, then tells the adapter which rows changed.
 */
package app.mealplan

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.DailyRecordWeek
import app.plan.banner.DailyRecordPlanData

class RecordUpdateContinuation(private val fragment: PlanCalendarFragment) : suspend (DailyRecord?) -> Unit {

    override suspend fun invoke(pendingRecord: DailyRecord?) {
        // A null record leaves the calendar as it is.
        val record = pendingRecord ?: return
        // The plan data, the week index and the selected record must all be set, or the non-null
        // assertions throw.
        val currentWeekKey = fragment.planCalendarViewModel.planDataFlow.value!!
            .dailyRecordsByWeek[fragment.weekIndexState.value!!].weekYearCode
        val registrationWeekKey = DailyRecordWeek.formatWeekKey(
            fragment.planCalendarViewModel.registrationRecordState.value!!.realRegistrationDate
        )
        if (currentWeekKey == registrationWeekKey) {
            fragment.adapter?.let { planAdapter ->
                val oldIndex = planAdapter.items.indexOfFirst {
                    it.dailyRecord.dailyRecordID == (planAdapter.dailyRecord as DailyRecord).dailyRecordID
                }
                if (oldIndex != -1) {
                    planAdapter.dailyRecord = record
                    planAdapter.notifyItemChanged(oldIndex, DailyRecordPlanData(null, record))
                }
                val updatedIndex = planAdapter.items.indexOfFirst {
                    it.dailyRecord.dailyRecordID == record.dailyRecordID
                }
                if (updatedIndex != -1) {
                    planAdapter.notifyItemChanged(updatedIndex, DailyRecordPlanData(null, record))
                }
            }
        }
    }
}
