/*
 * Reacts to observed updates for the recipe bottom sheet, with kind choosing the reaction: a
 * premium-status change, a meal item update, or a wrapped meal item insert response. The update
 * and insert paths both pass the item, a meal and the daily record to the recipe manager, then
 * push the record to the plan view model and dismiss the sheet. The insert path also shows a
 * confirmation message naming the meal type.
 */
package app.recipe

import androidx.lifecycle.Observer
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.ResponseMealItemPlanner
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.ResponseMealItemPlannerType
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState

// kind selects which of the fragment's observers this instance acts as
class MealPlanObserver(
    private val fragment: RecipeBottomSheetFragment2,
    private val kind: Int
) : Observer<Any> {
    override fun onChanged(value: Any) {
        when (kind) {
            // Kind 0 ignores the emitted value; it marks the user premium and, only when a user
            // view model exists, copies the current UI state with isPremiumUser set.
            0 -> {
                fragment.mUserViewModel?.isPremium = true
                if (fragment.mUserViewModel != null) {
                    fragment.recipeUiViewModel.updateUiState(
                        (fragment.recipeUiViewModel.uiState.value as RecipeUiState).copy(isPremiumUser = true)
                    )
                }
            }
            1 -> {
                // Expects a Pair of meal item and daily record; any other payload fails the cast.
                val (mealItem, record) = value as Pair<MealItem, DailyRecord>
                // With no selected meal, the first meal of the current daily record is used; an
                // empty meal list makes the cast to Meal throw.
                fragment.recipeManager.updateMealItemPlanner(
                    ResponseMealItemPlanner(
                        responseType = ResponseMealItemPlannerType.UPDATE,
                        currentMealItem = mealItem,
                        currentMeal = (fragment.mealViewModel.selectedMeal.value as Meal?)
                            ?: ((fragment.mPlanViewmodel.currentDailyRecord.value as DailyRecord).mealProgress.meals).firstOrNull() as Meal,
                        currentRecord = record
                    )
                )
                // The record update and dismiss come after the planner update; the Success branch
                // below ends the same way.
                fragment.mPlanViewmodel.updateDailyRecord(record = record)
                fragment.dismiss()
            }
            else -> {
                // Kind 2 and any other kind expect a Response wrapping the same Pair as kind 1.
                val res = value as Response<*>
                // Only Success is acted on; an Error leaves the sheet open with no message and no
                // update.
                when (res) {
                    is Response.Success<*> -> {
                        val (mealItem, record) = res.data as Pair<MealItem, DailyRecord>
                        // With no selected meal, the INSERT below falls back to the first meal of
                        // the current daily record.
                        val selectedMeal = fragment.mealViewModel.selectedMeal.value as Meal?
                        val mealTypeName = selectedMeal?.mealTypeModel?.fetchMealNameWithSelectedLanguage(
                            fragment.requireContext(),
                            fragment.mUserViewModel!!
                        )
                        val message = fragment.getString(com.dalrivo.technologies.Draleto.R.string.text_fragment_description_menssage_added, mealTypeName)
                        fragment.mPlanViewmodel.showMessage(message)

                        fragment.recipeManager.updateMealItemPlanner(
                            ResponseMealItemPlanner(
                                responseType = ResponseMealItemPlannerType.INSERT,
                                currentMealItem = mealItem,
                                currentMeal = selectedMeal
                                    ?: ((fragment.mPlanViewmodel.currentDailyRecord.value as DailyRecord).mealProgress.meals).firstOrNull() as Meal,
                                currentRecord = record
                            )
                        )
                        fragment.mPlanViewmodel.updateDailyRecord(record = record)
                        // The pending-add flag is cleared only when resetPendingOnAdd is set;
                        // otherwise it keeps its value.
                        if (fragment.mPlanViewmodel.resetPendingOnAdd) fragment.mPlanViewmodel.hasPendingAdd = false
                        fragment.dismiss()
                    }
                    is Response.Error -> {}
                }
            }
        }
    }
}
