package app.mealplan

import androidx.navigation.fragment.findNavController
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderFragment
import kotlinx.coroutines.flow.FlowCollector
import app.weight.data.DateUtils

// Forwards a value only if mode 0: the selected day is the registration day of the current record;
// any other mode: the meal plan builder is the current navigation destination.
class CalendarDateFilter(
    val downstream: FlowCollector<Boolean>,
    val fragment: MealPlanBuilderFragment,
    val mode: Int,
) : FlowCollector<Boolean> {
    /**
     * Both sides being null counts as a match, so with no selected date and no registration date
     * the value is still forwarded.
     */
    override suspend fun emit(value: Boolean) {
        when (mode) {
            0 -> {
                val date = (fragment.viewModel.selectedDateFlow.value)?.let {
                    DateUtils.startOfDay(it)
                }
                val registrationDate = fragment.viewModel.registrationRecordState.value?.realRegistrationDate?.let {
                    DateUtils.startOfDay(it)
                }
                if (date == registrationDate) {
                    downstream.emit(value)
                }
            }
            else -> {
                val navController = fragment.findNavController()
                // A null current destination never matches, so nothing is forwarded then.
                if (navController.currentDestination?.id == R.id.mealPlanBuilderFragment) {
                    downstream.emit(value)
                }
            }
        }
    }
}
