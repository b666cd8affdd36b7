/*
 * Callbacks that insert or delete a meal item for the date held in PlanUiState. The date is read
 * when the callback is invoked, not when it is built. Both jobs run in PlanViewModel's
 * viewModelScope, so they end when the view model is cleared. The insert runs on Dispatchers.IO
 * with a null final argument, and the delete runs on that scope's default main dispatcher.
 */
package app.actions

import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.plan.InsertMealItemToPlan
import app.plan.PlanViewModel
import app.plan.deleteMealItemAsync
import app.plan.banner.PlanUiState
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MealItemAction(
    private val planViewModel: PlanViewModel,
    private val dateState: State<PlanUiState>
) : (MealItem, Meal) -> Unit {
    override fun invoke(item: MealItem, meal: Meal) {
        val date = dateState.value.date
        planViewModel.viewModelScope.launch(
            Dispatchers.IO,
            block = InsertMealItemToPlan(planViewModel, item, date, meal, null)
        )
    }

}

class DeleteMealItemActionAction(
    private val planViewModel: PlanViewModel,
    private val dateState: State<PlanUiState>
) : (MealItem, Meal) -> Unit {
    override fun invoke(item: MealItem, meal: Meal) {
        val date = dateState.value.date
        planViewModel.viewModelScope.launch { planViewModel.deleteMealItemAsync(item, date) } // suspends: run in the view model's scope like the insert
    }

}
