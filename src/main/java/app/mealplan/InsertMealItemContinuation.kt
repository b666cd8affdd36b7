/*
 * Swaps a meal item for one drawn from the suggested alternatives of the same meal, saves the
 * change through planRepository, and refreshes the day on the main thread.
 * InsertMealItemContinuation wraps the call as a coroutine block.
 */
package app.mealplan

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MealPlanBuilderViewModel.insertMealItem(
        mealItem: MealItem,
        meal: Meal) {
        // The request is stored before the state check, so it stays recorded when the method
        // returns early with pendingRecordState set.
        pendingMealPair = mealItem to meal
        if (updatedMealState.value == null) {
            pendingRecordState.value = true
            return
        }
        // Only type 0 suggestions for this meal's id are candidates; a missing or empty match ends
        // the call silently.
        val mealToReplace = updatedMealState.value?.find { it.meal.id == meal.id && it.type == 0 }
        if (mealToReplace == null) return
        if (mealToReplace.meals.isEmpty()) return
        // One candidate is picked at random and its last item becomes the replacement. It takes
        // the old item's order so that it fills the same slot.
        val mealItem2 = mealToReplace.meals.random().fetchMealItems().lastOrNull() ?: return
        mealItem2.order = mealItem.order
        replacedMealItemState.value = mealItem to mealItem2
        val registrationDate = registrationRecordState.value!!.realRegistrationDate
        when (val response =
            planRepository.insertMealItem(mealItem, mealItem2, registrationDate, meal)) {
            is Response.Success<*> -> {
                createRegistration(dailyRecord = response.data!!.dailyrecord, needRefresh = true)
                withContext(Dispatchers.Main) {
                    applyDailyRecord(response.data!!.dailyrecord)
                }
            }
            is Response.Error -> {
                response.failure.printStackTrace()
                // On failure the replaced pair is published again in reverse, pointing from the
                // new item back to the original.
                replacedMealItemState.value = mealItem2 to mealItem
            }
        }
    }

fun InsertMealItemContinuation(viewModel: MealPlanBuilderViewModel, mealItem: MealItem, meal: Meal): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { viewModel.insertMealItem(mealItem, meal) }
