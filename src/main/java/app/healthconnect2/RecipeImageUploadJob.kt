/*
 * Uploads a recipe image through the repository's meal services and, on success, stores the
 * returned link on the recipe and returns it.
 */
package app.healthconnect2

import android.net.Uri
import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe

class RecipeImageUploadJob(
    private val repository: MealRepository2,
    private val imageUri: Uri,
    private val recipeId: String,
    private val imageName: String,
    private val recipe: Recipe,
) {
    /**
     * Suspends for the upload; on Response.Error the failure is printed and the method falls
     * through to the return at the end, leaving recipe.pictureUrl unchanged.
     */
    suspend fun upload(): String {
        val response = repository.mealsServices
            .uploadRecipeImageToStorageAndGetLink(imageUri, recipeId, imageName)

        when (response) {
            is Response.Success<*> -> {
                Log.d("Recipe", "LINKKKKKK ${response.data}")
                // The cast assumes the success payload is a String; any other type throws
                // ClassCastException here, before pictureUrl is assigned.
                recipe.pictureUrl = response.data as String
                return response.data as String
            }

            is Response.Error -> {
                println("ERROR TO UPLOAD RECIPE IMAGE")
                val data = response.failure
                println(data)
            }
        }

        return "";
    }
}
