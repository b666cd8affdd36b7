package app.mealplan.listeners

import androidx.lifecycle.viewModelScope
import app.plan.RecipeStringCoroutine
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.MealItemAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Typed as a suspending block so it can be handed straight to a coroutine builder.
 */
class LoadRecipeEatenCoroutine(
    private val fragment: PlanRecyclerAdapter,
    private val item: MealItemAdapter,
    private val position: Int,
    private val holder: MealItemViewHolder2
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Throws ClassCastException unless the item is a Recipe.
        val recipe = item.mealItem as Recipe

        val vm = fragment.planViewModel
        // Resolve the recipe text on the IO dispatcher, then update the row on the main thread
        val result = vm.viewModelScope.async(
            Dispatchers.IO,
            block = RecipeStringCoroutine(vm, recipe)
        ).await()
        withContext(
            Dispatchers.Main,
            ImageLoadCoroutine(
                fragment,
                result,
                position,
                holder,
                null // completion: withContext builds its own through create()
            ) as suspend CoroutineScope.() -> Unit // the Java SuspendLambda is a Function2, as the suspending block is at run time
        )
    }
}
