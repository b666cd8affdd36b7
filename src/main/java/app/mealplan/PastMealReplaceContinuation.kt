/*
 * Replaces a past meal with the items of a randomly chosen suggestion that matches the user's
 * suggestion type. The result is stored through mealRepository, applied on the main thread, and
 * the plan is then refreshed. PastMealReplaceContinuation wraps the call as a coroutine block.
 */
package app.mealplan

import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MealPlanBuilderViewModel.replacePastMeal(
        meal: Meal,
        user: User) {
        // The meal is stored before the state check, so the request stays recorded when
        // updatedMealState is not yet loaded and pendingRecordState is set to true.
        pendingMeal = meal
        if (updatedMealState.value == null) {
            pendingRecordState.value = true
            return
        }
        // Falls back to the recipes suggestion type
        val mealSuggestionType = user.preferences?.fetchMealSuggestionById(meal)?.mealSuggestionType ?: 1
        val mealToReplace = updatedMealState.value?.find { it.meal.id == meal.id && it.type == mealSuggestionType }
        if (mealToReplace == null) {
            // When there is no match, or the match has no meals, pendingRecordState is set to
            // false, unlike the true set when the state is missing.
            pendingRecordState.value = false
            return
        }
        if (mealToReplace.meals.isEmpty()) {
            pendingRecordState.value = false
            return
        }
        // Every item of the random pick is used, whereas insertMealItem takes only the last one.
        val mealItems = mealToReplace.meals.random().fetchMealItems()
        scoreState.value = meal
        val registrationDate = registrationRecordState.value!!.realRegistrationDate
        when (val response = mealRepository.replaceMeals(arrayListOf(meal), mealItems, registrationDate, true)) {
            is Response.Success<*> -> {
                // Null data skips the registration and the main-thread apply, but refreshPlan
                // still runs after any success.
                response.data?.let {
                    createRegistration(dailyRecord = it, needRefresh = true)
                    withContext(Dispatchers.Main) {
                        applyDailyRecord(it)
                    }
                }
                refreshPlan()
            }
            is Response.Error -> {
                Log.e("PlanAdapter", "fail pastMealOrReplace", response.failure)
            }
        }
    }

fun PastMealReplaceContinuation(viewModel: MealPlanBuilderViewModel, meal: Meal, user: User): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { viewModel.replacePastMeal(meal, user) }
