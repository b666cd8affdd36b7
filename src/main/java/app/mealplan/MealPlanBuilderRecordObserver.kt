/*
 * Observes daily record changes for the meal plan builder. Action 0 expects a non-null record,
 * ends the loading state, and applies the record both before and after publishing it to
 * dailyRecordFlow. Any other action ignores null; otherwise it passes the record on and resets the
 * score.
 */
package app.mealplan

import androidx.lifecycle.Observer
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderFragment
import utils.ViewUtils

class MealPlanBuilderRecordObserver(
    val fragment: MealPlanBuilderFragment,
    val action: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (action) {
            0 -> {
                val record = value as DailyRecord
                ViewUtils.setProgressVisible(fragment, false)
                fragment.viewModel.weeksLoadingFlow.value = false
                fragment.viewModel.applyDailyRecord(record, true)
                fragment.viewModel.dailyRecordFlow.value = record
                fragment.viewModel.applyDailyRecord(record, true)
            }
            else -> {
                if (value != null) {
                    fragment.viewModel.onDailyRecordChanged(value as DailyRecord)
                    fragment.viewModel.scoreFlow.value = null
                }
            }
        }
    }
}
