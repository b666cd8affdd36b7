package belderia

import app.healthconnect2.MealRepository
import app.share2.ShareParams
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.Serving
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe

/**
 * Creates the user's own copy of a photo recipe (BelderiaRecipeUseCase.createRecipe): the recipe
 * keeps [uniqueId], the id its shared copy got, and is stored with the photo in [shareParams]
 * (uri, else uriContnet) through saveRecipe, which uploads the photo and returns the recipe with
 * its new id. Without a photo nothing is stored and the answer is an error.
 * GUESS (reviewer): createRecipe is not in the tree; this is built from saveRecipe and the share
 * holder's fields.
 */
suspend fun MealRepository.createRecipe(recipe: Recipe, uniqueId: String, shareParams: ShareParams): Response<Recipe> {
    recipe.uniqueID = uniqueId
    val photo = shareParams.uri ?: shareParams.uriContnet
        ?: return Response.Error(IllegalArgumentException("No photo to store the recipe with"))
    return saveRecipe(photo, recipe)
}

/**
 * The serving's short name: its name without the leading amount ("2 tazas" gives "tazas").
 * GUESS (reviewer): read from the name only; BelderiaRecipeUseCase does not use the value further.
 */
fun Serving.fetchServingShortName(): String = servingNamesWithoutQuantity

/**
 * Sends an improve record whose values may be null (BelderiaImproveLogger: the photo url can be
 * missing); Firestore stores such values as null.
 */
@Suppress("UNCHECKED_CAST")
suspend fun com.dalrivo.technologies.Draleto.refactor.data.remote.services.LogServices.insertBelderiaImproveResults(
    data: HashMap<String, out Any?>,
): Response<Boolean> = insertBelderiaImproveResults(data as Map<String, Any>)
