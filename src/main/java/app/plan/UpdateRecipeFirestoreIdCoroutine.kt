/*
 * Logs a debug line, then emits the food into the view model's recipeFirestoreIdFlow; emit may
 * suspend until collectors accept it.
 */
package app.plan

import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food

suspend fun PlanViewModel.UpdateRecipeFirestoreIdCoroutine(
    food: Food
): Unit {
    Log.d("updateRecipeFirestoreIdInPlanFragment", "updatingggg")
    this.recipeFirestoreIdFlow.emit(food)
}
