/*
 * Records an improve request for a recipe in three steps. It rebuilds the returned recipe with the
 * repository's id and photo URL, then sends a before-and-after record to the remote service. Last,
 * it updates the repository's current log data with the adjusted recipe and its calorie and macro
 * summary. If reading the log data or computing the label fails, the method prints the stack trace
 * and returns early, but the remote insert has already run.
 */
package belderia

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.DraletoBelderiaResponse
import java.util.Date
import utils.NullChecks

class BelderiaImproveLogger(
    private val response: DraletoBelderiaResponse,
    private val user: User,
    private val repository: FetchDraletoBelderiaResultsUseCase,
    private val improveMessage: String,
    private val originalRecipe: Recipe,
    private val adjustedRecipe: Recipe?,
    private val mealSlot: Int
) {
    suspend fun log() {
        val recipe = response.fetchRecipe(user, true)
        // A null id or URL is stored as an empty string.
        recipe?.uniqueID = repository.uniqueId ?: ""
        recipe?.pictureUrl = repository.pictureUrl ?: ""
        // The logged "last" title and ingredients come from this deep copy, not from the recipe
        // returned above.
        val safeRecipe = NullChecks.deepCopy(recipe!!)

        // ---------------- Improve results --------------------
        val currentUser = repository.remoteDataSource.userRepository.fetchUserModel().toUser()
        repository.remoteDataSource.service.insertBelderiaImproveResults(
            hashMapOf(
                "country" to currentUser.country,
                "databaseLanguage" to currentUser.databaseLanguage,
                "date" to Date(),
                "platform" to "Android",
                "premium" to currentUser.isPremium(),
                "userID" to currentUser.userID,
                "improveMessage" to improveMessage,
                "draletoBelderiaPhotoUrl" to repository.pictureUrl,
                "ingredientsFirst" to originalRecipe.recipeToLog(true),
                "ingredientsLast" to safeRecipe.recipeToLog(true),
                "titleFirst" to originalRecipe.name,
                "titleLast" to safeRecipe.name
            )
        )

        // ---------------- Log data update ---------------------------
        val recipeData = try {
            repository.recipeData.currentLogData()
        } catch (e: Exception) {
            e.printStackTrace(); return
        }

        // compute nutritional summary
        val nutritionLabel = try {
            adjustedRecipe?.let {
                // Nutrition is computed from food values scaled by the serving and the number of
                // servings. With no adjusted recipe, the label stays null.
                it.fetchNutritionLabelCalculated(it.updatingFoodValuesByRecipeServingAndNumberOfServings())
            }
        } catch (e: Exception) {
            e.printStackTrace(); return
        }

        try {
            // copy keeps every other field of the current log data. A null label logs zeros,
            // giving "0 kcal, 0 proteins, 0 carbs, 0 fats".
            val updatedData = recipeData.copy(
                resultsImproved = true,
                numberImproves = mealSlot,
                improveMessage = improveMessage,
                titleLast = adjustedRecipe?.name ?: "",
                ingredientsLast = adjustedRecipe?.recipeToLog(true),
                caloriesAndMacrosLast = "${nutritionLabel?.calories?.toInt() ?: 0} kcal, ${nutritionLabel?.proteins?.toInt() ?: 0} proteins, ${nutritionLabel?.carbs?.toInt() ?: 0} carbs, ${nutritionLabel?.fats?.toInt() ?: 0} fats"
            )

            // Assigning logData writes the update back, and a failure here is only printed.
            repository.recipeData.logData = updatedData
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
