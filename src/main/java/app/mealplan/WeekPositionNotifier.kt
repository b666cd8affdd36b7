package app.mealplan

import utils.ViewUtils
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.DailyRecordWeek
import kotlinx.coroutines.delay
import java.util.Date

/** Refreshes the plan list row of the selected week after a short delay.
 */
class WeekPositionNotifier(private val fragment: MealPlanBuilderFragment) {
    suspend fun notifyWeekPosition()
    {
        val selectedWeek =  fragment.getMealPlanViewModel().selectedDate.value
            ?: (fragment.getMealPlanViewModel().currentDate.value!!) as Date // Fall back when no date is selected
        // formatWeekKey already gives the "<week>_<year>" form of weekYearCode.
        val weekKey = DailyRecordWeek.formatWeekKey( selectedWeek)

        // Throws if the plan data has not been loaded.
        val plan =( (fragment.getMealPlanViewModel().planData.value)!!)
        val weekPos = plan.dailyRecordsByWeek.indexOfFirst { it.weekYearCode == weekKey }

        // A week missing from the plan gives -1, and no row is refreshed.
        if (weekPos != -1) {
            // Wait before refreshing the row
            delay(500L)
            // Checked again after the wait, since the fragment may have gone inactive during those
            // 500 ms.
            if(ViewUtils.isFragmentActive(fragment))
                fragment.binding!!.recyclerView.adapter?.notifyItemChanged(weekPos)
        }
    }
}

fun WeekPositionNotifier(fragment: MealPlanBuilderFragment, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { WeekPositionNotifier(fragment).notifyWeekPosition() }
