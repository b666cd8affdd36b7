/*
 * Resolves a recipe's picture URL, stores it on the recipe and returns it. User-created recipes
 * get their image from a user-scoped lookup by Firestore id. Other recipes are looked up in
 * Elastic by objectId, and the full-size image is read from the result. Failed lookups yield an
 * empty string.
 */
package app.healthconnect2

import android.net.Uri
import android.util.Log

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.ElasticVersion
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.RecipeElasticV2
import app.analytics.AnalyticsLogger

internal class RecipeImageUrlFetch(
    private val recipe2: Recipe,
    private val source: MealRepository,
    private val elasticVersion: ElasticVersion,
    private val user: User,
) {
    suspend fun fetch(): String {
        if (recipe2.isCreatedByUser) {
            // Without a Firestore id there is nothing to look up, so this returns an empty string
            // and leaves pictureUrl unchanged.
            val recipeFirestoreId = recipe2.firestoreId ?: return ""
            println("recipeFirestoreID " + recipe2.firestoreId)
            val pictureResponse = source.mealsServices.fecthRecipeImageCreatedByUser(
                userFirestoreId = user.userID,
                recipeFirestoreId = recipeFirestoreId
            )
            // A success is expected to carry a Uri. An error becomes an empty string, which is
            // still written to pictureUrl.
            val image = when (pictureResponse) {
                is Response.Error -> ""
                is Response.Success -> (pictureResponse.data as Uri).toString()
            }
            recipe2.pictureUrl = image
            return recipe2.pictureUrl ?: ""
        } else {
            Log.d("RECIPESLOG", "objectid " + recipe2.objectId)
            val response =
                source.mealsServices.fetchRecipeInElastic(recipe2.objectId, elasticVersion)
            val data = when (response) {
                is Response.Error -> {
                    AnalyticsLogger.log("object ", recipe2.objectId, "RECIPEERROR")
                    // An Elastic error returns before pictureUrl is touched, after logging the
                    // objectId.
                    return ""
                }

                is Response.Success -> (response.data as HashMap<*, *>)
            }
            val gson = Gson()
            // Converting the untyped HashMap to a JSON tree lets Gson map it onto RecipeElasticV2.
            val recipeObject: RecipeElasticV2 =
                gson.fromJson(gson.toJsonTree(data), object : TypeToken<RecipeElasticV2>() {}.type)
            recipe2.pictureUrl = recipeObject.image?.fullSize ?: ""

            return recipe2.pictureUrl ?: ""
        }
    }
}
