/*
 * Creates the final shared recipe and returns the created data paired with its id. When no id is
 * given, it first saves the recipe to the share collection to get one.
 */
package belderia

import app.healthconnect2.MealRepository
import app.healthconnect2.MealRepository2
import app.share2.ShareParams
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe

class BelderiaRecipeUseCase(
    private val mealRepository2: MealRepository2,
    private val mealRepository: MealRepository,
) {
    suspend fun createRecipe(recipe: Recipe, uniqueId: String?, shareParams: ShareParams,): Response<Pair<Any, String>> {
        return try {
            // 1) Obtener uniqueId si no vino
            val recId = uniqueId ?: run {
                // A failed save leaves the id null, which ends in an InconsistentData error
                // instead of creating the recipe.
                when (val createRecipeResponse = mealRepository2.saveBelderiaRecipeInShareCollection(recipe)) {
                    is Response.Success<*> -> createRecipeResponse.data as String?
                    is Response.Error  -> null
                }
            }

            if (recId == null) {
                return Response.Error(Failure.InconsistentData())
            }

            // 2) Crear la receta definitiva
            val serving = recipe.selectedServing.fetchServingShortName()
            // On success, the created data is paired with the id that was used, whether it was
            // passed in or just saved. On error, the repository's failure is kept.
            return mealRepository.createRecipe(recipe, recId, shareParams).let { res ->
                when (res) {
                    is Response.Success<*> -> Response.Success((res.data as Any) to recId)
                    is Response.Error  -> Response.Error(res.failure)
                }
            }


        } catch (e: Exception) {
            // Any thrown exception becomes an error response.
            Response.Error(e)
        }
    }
}
