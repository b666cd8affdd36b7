/*
 * Reloads daily records with plans and meals for a date range and merges them into the view
 * model's current plan data. It then signals the calendar and sets the loading flag and update
 * time.
 */
package app.mealplan

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.dataclass.CalendarDataParam
import app.plan.banner.DailyRecordPlanData
import java.util.Date

class PlanDataLoader(val viewModel: MealPlanBuilderViewModel,
                     val startDate: Date, val endDate: Date) {
    suspend fun load() {
        val response = viewModel.dailyRecordDao.loadRecords(
            startDate,
            endDate,
            addPlan = true,
            addMeal = true
        )
        // A failed load counts as no records, so plan entries stay unchanged while the steps below
        // still run.
        val records: List<DailyRecord> = when (response) {
            is Response.Success -> response.data
            is Response.Error -> emptyList()
        }

        val currentPlanData = viewModel.planDataFlow.value
        for (record in records) {
            // Each loaded record replaces the dailyRecord of the plan entry with the same ID;
            // records without a matching entry are dropped.
            currentPlanData?.dailyRecordPlanData?.find { it.dailyRecord.dailyRecordID == record.dailyRecordID }?.dailyRecord = record
        }

        val map = mutableMapOf<String, DailyRecordPlanData>()
        currentPlanData?.dailyRecordPlanData?.forEach {
            map[it.dailyRecord.dailyRecordID] = it
        }
        // The map is rebuilt from every plan entry keyed by record ID; if IDs repeat, the later
        // entry wins.
        viewModel.planDataFlow.value = viewModel.planDataFlow.value?.copy(dailyRecordIDWithDailyRecordHashMap = map)

        viewModel.calendarDataEvent.postValue(
            CalendarDataParam(viewModel.registrationRecordState.value!!.dailyRecordID)
        )
        viewModel.isLoadingFlow.value = true
        viewModel.lastUpdateTime.value = System.currentTimeMillis()
    }
}
