package app.plan

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe

/**
 * On error the failure is printed and an empty string is returned instead of throwing.
 */
internal suspend fun PlanViewModel.recipeString(recipe: Recipe): String =
    when (val result = foodScanner.repository.getRecipeString(recipe)) {
        is Response.Success<*> -> result.data
        is Response.Error -> {
            println(result.failure)
            ""
        }
    }

/**
 * [recipeString] as a suspending block, the form the plan adapters hand to async on the IO
 * dispatcher: resolves [recipe]'s text through [viewModel] ("" when the load fails).
 */
internal class RecipeStringCoroutine(
    private val viewModel: PlanViewModel,
    private val recipe: Recipe
) : suspend (kotlinx.coroutines.CoroutineScope) -> String {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): String = viewModel.recipeString(recipe)
}
