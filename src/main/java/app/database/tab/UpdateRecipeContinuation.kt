/*
 * Builds an edited recipe from the current recipe UI state, sends it with the photo to the
 * repository, and writes the outcome back into that state. On success the returned recipe becomes
 * recipeCreated and onRecipeUpdated runs. On error a fixed message becomes toastMessage, and the
 * failure is printed and registered.
 */
package app.database.tab

import android.util.Log
import com.dalrivo.technologies.Draleto.R

suspend fun DatabaseViewModel.updateRecipe() {
    val uiState = recipeUiState.value
    val servings = uiState.servingsCount.toInt()
    // A cooking time that is not a number defaults to 15, and the result is clamped to 5..995; for
    // example, "2" becomes 5 and "1200" becomes 995.
    val totalTime = uiState.cookingTime.toIntOrNull() ?: 15
    val validTotalTime = totalTime.coerceIn(5, 995)
    val updatedRecipe = uiState.recipeDummy.copy(
        recipeName = uiState.recipeName,
        preparationSteps = uiState.cookingSteps,
        totalTime = validTotalTime,
        numberOfServings = servings
    )
    val photo = recipeUiState.value.recipePhoto
    recipeUseCases.repository.editRecipe(photo, updatedRecipe).let { response ->
        when (response) {
            is com.dalrivo.technologies.Draleto.refactor.core.bases.Response.Success<*> -> {
                Log.d("CreateRecipe", "Edit Response: " + response)
                // A non-null recipeCreated is what DatabaseEventCollector kind 6 checks before it
                // shows the recipe sheet; null response data leaves it null.
                updateRecipeUiState(
                    recipeUiState.value.copy(recipeCreated = response.data as com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe?)
                )
                onRecipeUpdated()
            }
            is com.dalrivo.technologies.Draleto.refactor.core.bases.Response.Error -> {
                Log.d("CreateRecipe", "Edit Response: " + response)
                // The state is read again so the copy keeps any changes made during the edit call.
                val uiStateError = recipeUiState.value
                val errorMessage =
                    appContext.getString(R.string.an_error_occurred_while_retrieving_your_information_try_again)
                updateRecipeUiState(
                    uiStateError.copy(
                        // The error is the sheet's toastMessage, shown once as a negative
                        // snackbar (ShowErrorCoroutine); a non-empty message is the error flag.
                        toastMessage = errorMessage
                    )
                )
                response.failure.printStackTrace()
                registerFailureInCrashlytics(
                    response.failure,
                    "Databaseviewmodel",
                    "fail updateRecipe"
                )
            }
        }
    }
}
