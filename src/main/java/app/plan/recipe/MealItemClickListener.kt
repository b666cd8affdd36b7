/*
 * Forwards a click on a meal item to the owner's onMealItemClick callback. It does so only when
 * the registration record is loaded and BaseUtils.compareToNow on the start of the selected day
 * returns zero or more.
 */
package app.plan.recipe

import android.view.View
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.MealItemAdapter
import java.util.Date
import app.weight.data.DateUtils

// Every mode runs the same click handling.
class MealItemClickListener(
    val owner: MealPlanBuilderAdapter,
    val adapter: MealItemAdapter,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (owner.viewModel.registrationRecordState.flow.value != null) {
            // Read with !!, so a loaded record with no selected date throws.
            val date = owner.viewModel.selectedDateFlow.value!! as Date
            val allowed = BaseUtils.compareToNow(DateUtils.startOfDay(date)) >= 0
            if (allowed) {
                owner.onMealItemClick?.onMealItemClicked(adapter.mealItem)
            }
        }
    }
}
