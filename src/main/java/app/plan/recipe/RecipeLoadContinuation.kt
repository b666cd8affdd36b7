/*
 * Loads a recipe string for the adapter's recipe item on the IO dispatcher, then passes that
 * result, the position and the listener to FragmentActionLambda on the main thread. It must run
 * inside a coroutine.
 */
package app.plan.recipe

import androidx.lifecycle.viewModelScope
import app.plan.RecipeStringCoroutine
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.MealItemAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

internal class RecipeLoadContinuation(
    private val host: MealPlanBuilderAdapter,
    private val adapter: MealItemAdapter,
    private val position: Int,
    private val listener: AnalyticsTracker,
) {

    suspend operator fun invoke() {
        // The fragment's planViewModel must be non-null, and the meal item must be a Recipe, or
        // these lines throw.
        val vm = host.planState.fragment.planViewModel!!
        val recipe = adapter.mealItem as Recipe
        // Use async on viewModelScope and await
        val deferred = vm.viewModelScope.async(Dispatchers.IO) { RecipeStringCoroutine(vm, recipe) }
        // The job belongs to viewModelScope, so clearing that view model cancels it and makes this
        // await throw.
        val recipeStringResult = deferred.await()

        // Switch back to the main thread for UI operations
        withContext(Dispatchers.Main) {
            FragmentActionLambda(host, recipeStringResult, position, listener)
        }
    }
}
