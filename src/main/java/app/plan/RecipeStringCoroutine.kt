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
