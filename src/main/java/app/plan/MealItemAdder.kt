/*
 * Adds a copy of a meal item to its meal in two phases. First it patches the current daily record
 * in memory and pushes that optimistic record into the day UI state. After a short pause it saves
 * through the meal progress saver. On success it recomputes the nutrition score and hands the
 * saved record to the view model with sync and tab scrolling on. The top-level function wraps the
 * same work as a suspend block with a CoroutineScope receiver.
 */
package app.plan

import nutrition.cards.NutritionScoreCalculator
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.copyGeneric
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

class MealItemAdder(private val item: MealItem, private val viewModel: PlanViewModel, private val meal: Meal) {
    suspend fun invoke(coroutineScope: CoroutineScope) {
        val item = item.copyGeneric()
        // If any link in the state chain is missing, the call ends before anything is changed or
        // saved. The chain is the record, its progress, its meals, and a meal whose id equals the
        // item's mealID2.
        val currentState = viewModel.dailyRecordState.value ?: return
        val currentDailyRecord = currentState.mealProgress ?: return
        val meals = currentDailyRecord.meals ?: return
        val mealToUpdate = meals.firstOrNull { it.id == this.item.mealID2 } ?: return
        mealToUpdate.addMealItems(listOf(item))
        // Optimistic record shown while the meal item is being saved
        var updatedDailyRecord: DailyRecord? = null
        val record = viewModel.dailyRecordState.value
        if (record != null) {
            // When no meal matches here, updatedDailyRecord stays null and the day UI state is set
            // with a null daily record.
            val mealIndex = record.mealProgress.meals.indexOfFirst { it.id == mealToUpdate.id }
            if (mealIndex != -1) {
                val mutableMeals = record.mealProgress.meals.toMutableList()
                mutableMeals[mealIndex] = mealToUpdate
                updatedDailyRecord = record.copy(mealProgress = record.mealProgress.copy(meals = ArrayList(mutableMeals)))
            }
        }
        viewModel.dayUiState.update {state ->
            state.copy(dailyRecord = updatedDailyRecord)
        }
        delay(650)
        when (val result = viewModel.mealProgressSaver.save(arrayListOf(this.item), meal, this.item.isEaten, false)) {
            is Response.Error ->{
                result.failure.printStackTrace()
            }
            is Response.Success<*> -> {
                // A success carrying null data throws at this line.
                val data = result.data!!
                val user = viewModel.userStateFlow.value.user ?: return
                val nutritionScore = NutritionScoreCalculator.calculate(user,data)
                val newProgress = data.mealProgress.copy(
                    consumedCalories =  data.mealProgress.consumedCalories, nutrientsProgress = data.nutrientsProgress, nutritionScore = nutritionScore)
                val dailyRecordUpdated = data.copy(mealProgress = newProgress, cachedSummary = null)
                viewModel.applyDailyRecordWithDefaults(dailyRecord = dailyRecordUpdated, syncwService = true, scrollTab = true)

            }
        }
    }
}

fun MealItemAdder(item: MealItem, viewModel: PlanViewModel, meal: Meal, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { MealItemAdder(item, viewModel, meal).invoke(this) }
