package app.mealplan

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecordModel
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderFragment
import kotlinx.coroutines.flow.FlowCollector
import java.util.Date

class SelectedRecordCollector(private val fragment: MealPlanBuilderFragment) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        // A null emission does nothing. Any non-null value, true or false, moves the pager.
        value?.let {
            val selectedDateData = fragment.viewModel.selectedDateFlow.value!! as Date
            val userModel = fragment.mUserViewModel!!
            // This id is built the same way as the plan records' ids, so they can be matched.
            val selectedDailyRecordId = DailyRecordModel.generateDailyRecordIDModel(selectedDateData, userModel.userID)
            val planData = fragment.viewModel.planDataFlow.value
            // Moves the pager to the page of the selected day's record, if it is in the plan.
            val index = planData?.dailyRecordPlanData?.indexOfFirst { it.dailyRecord.dailyRecordID == selectedDailyRecordId }
            // With no plan data or no match the pager stays put. false jumps to the page without a
            // smooth scroll.
            if (index != null && index != -1) fragment.binding!!.viewPagerDays.setCurrentItem(index, false) // the days pager, as in MealPlanBuilderCollector
            // Cleared after every non-null emission, even when no page matched.
            fragment.viewModel.registrationDateFlow.value = null
        }
    }
}
