/*
 * Resolves a recipe's picture URL for a member, caches it on the recipe, and returns an empty
 * string when nothing is found. User-created recipes are fetched by Firestore id. Other recipes
 * reuse a stored pictureUrl when a preference flag is set; otherwise they are looked up in
 * Elastic, and the full-size image is read from the mapped RecipeElasticV2. Any exception is
 * printed and turned into an empty string.
 */
package app.healthconnect2

import android.net.Uri

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.ElasticVersion
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.obvaBex.ObvaBexMember
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.RecipeElasticV2

internal class RecipePictureUrlFetch(
    private val recipe: Recipe,
    private val source: MealRepository,
    private val elasticVersion: ElasticVersion,
    private val member: ObvaBexMember,
) {
    suspend fun fetch(): String {
        return try {
            if (recipe.isCreatedByUser) {
                // A missing Firestore id clears pictureUrl to an empty string before returning.
                val recipeFirestoreId = recipe.firestoreId ?: run {
                    recipe.pictureUrl = ""
                    return ""
                }
                val pictureResponse = source.mealsServices.fecthRecipeImageCreatedByUser(
                    userFirestoreId = member.userID,
                    recipeFirestoreId = recipeFirestoreId,
                )
                pictureResponse.uriString().also { recipe.pictureUrl = it }
            } else {
                // The stored URL is reused only if pictureUrl is non-empty and the
                // newLogicImageFetchRecipesFavorites preference, which defaults to false, is set.
                if (!recipe.pictureUrl.isNullOrEmpty() &&
                    source.prefs.sharedPreferences.getBoolean("newLogicImageFetchRecipesFavorites", false)) {
                    return recipe.pictureUrl ?: ""
                }
                val gson = Gson()
                val response = source.mealsServices.fetchRecipeInElastic(recipe.objectId, elasticVersion)
                // On an Elastic error, data is null and still goes through the Gson mapping below.
                val data = when (response) {
                    is Response.Success -> response.data as HashMap<*, *>
                    is Response.Error -> null
                }
                val recipeObject: RecipeElasticV2 = gson.fromJson(
                    gson.toJsonTree(data),
                    object : TypeToken<RecipeElasticV2>() {}.type
                )
                recipe.pictureUrl = recipeObject.image?.fullSize ?: ""
                recipe.pictureUrl ?: ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Turns a response into the string form of its Uri on success, and into an empty string on
     * error.
     */
    private fun Response<*>.uriString(): String =
        when (this) {
            is Response.Success -> (data as Uri).toString()
            is Response.Error   -> ""
        }
}
