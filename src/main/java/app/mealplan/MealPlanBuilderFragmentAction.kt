/*
 * Runs one of several no-argument callbacks for the meal plan builder, chosen by the action.
 * Actions 0 and 1 both show loading. Action 2 restores full button opacity and sets two view model
 * flags, but only while the fragment is attached. Action 3 and the default both log the paste-day
 * tap and refresh the plan; they differ in the flag passed and in whether the registration record
 * is then saved.
 */
package app.mealplan

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderFragment
import app.sync.lambdas.ObvaBexViewModel
import utils.ViewUtils

class MealPlanBuilderFragmentAction(
    val fragment: MealPlanBuilderFragment,
    val action: Int
) : () -> Unit {
    override operator fun invoke() {
        when (action) {
            0 -> fragment.setLoading(true)
            1 -> fragment.setLoading(true)
            2 -> {
                if (ViewUtils.isAttached(fragment)) {
                    fragment.binding!!.primaryButton.setAlpha(1.0f)
                    fragment.binding!!.secondaryButton.setAlpha(1.0f)
                    fragment.viewModel.mealPlanFlow.value = true
                    fragment.viewModel.registrationDateFlow.value = true
                }
            }
            3 -> {
                fragment.draletoAnalyticsManager.logTapMpbPasteDay()
                // A null or empty pending list skips the refresh, and a non-list value throws on
                // the cast.
                val items = fragment.viewModel.pendingRecordFlow.value as List<*>?
                if (items != null && items.isNotEmpty()) {
                    fragment.viewModel.refreshPlanForUser(fragment.mUserViewModel!!, false)
                }
            }
            else -> {
                fragment.draletoAnalyticsManager.logTapMpbPasteDay()
                fragment.viewModel.refreshPlanForUser(fragment.mUserViewModel!!, true)
                val record = fragment.viewModel.registrationRecordState.value as DailyRecord?
                if (record != null) {
                    (fragment.syncViewModel.value as ObvaBexViewModel).saveDailyRecord(record)
                }
            }
        }
    }
}
