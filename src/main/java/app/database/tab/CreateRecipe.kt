/*
 * Builds a user recipe from the view model's current UI state, saves it through the repository,
 * and writes the outcome back into the UI state. The recipe is a copy of recipeDummy with the
 * form's fields filled in and its per-gram nutrition label recomputed from recipeDummy's
 * nutrients. On success the saved recipe is stored and finishCreation runs. On error a toast
 * message is set, and the failure is printed and sent to Crashlytics.
 */
package app.database.tab

import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

suspend fun DatabaseViewModel.createRecipe() {
    val uiState = uiState.value

    val totalNutritionLabel = uiState.recipeDummy.fetchNutritionLabelPerGramWithNutrients()
    val servingsCount = uiState.servingsCount.toInt()
    val recipe = uiState.recipeDummy.copy(
        name = uiState.recipeName,
        description = "",
        isUserRecipe = true,
        uniqueID = "1999999",
        isFavorite = false,
        portion = servingsCount,
        stepsOrNotes = uiState.cookingSteps,
        version = 1,
        preparationTime = (uiState.cookingTime?.toIntOrNull() ?: 15).coerceIn(5, 995),
        isShared = false,
        source = "createdByUser",
        nutritionLabelPerGram = totalNutritionLabel.nutrients
    )

    // The photo is read from the live state, not from the snapshot taken at the top of the
    // function.
    when (val response = repository.saveRecipe(this.uiState.value.recipePhoto, recipe)) {
        is Response.Success<*> -> {
            // The copy is made from the state as it is when the response arrives, so changes made
            // during the save are kept.
            updateRecipeUiState(
                this@createRecipe.uiState.value.copy(
                    isLoading = false,
                    progressMessage = null,
                    recipeSaved = response.data as com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe?
                )
            )
            finishCreation()

        }
        is Response.Error -> {

            updateRecipeUiState(
                this@createRecipe.uiState.value.copy(
                    isLoading = false,
                    progressMessage = null,
                    // The error text is the sheet's toastMessage, shown once as a negative snackbar.
                    toastMessage = appContext.getString(R.string.an_error_occurred_while_retrieving_your_information_try_again)
                )
            )
            response.failure.printStackTrace()
            registerFailureInCrashlytics(response.failure, "Databaseviewmodel", "fail createRecipe")


        }
    }
}
