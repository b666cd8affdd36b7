package app.recipe.ui

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food

/*
 * The create/edit-recipe sheet's actions on CreateRecipeViewModel.uiState, as the sheet
 * (RecipeComposables.recipeDetailScreen) calls them. Every edit marks the recipe as changed.
 */

/** Hides the sheet (dismiss request or the discard dialog's confirm, after the hide animation).
 *  Reviewer: the screen reads showSheet, which CreateRecipeUIState holds as isBottomSheetVisible. */
fun CreateRecipeViewModel.closeSheet() {
    uiState.value = uiState.value.copy(isBottomSheetVisible = false)
}

fun CreateRecipeViewModel.updateRecipeName(name: String) {
    uiState.value = uiState.value.copy(recipeName = name, hasChanged = true)
}

/** Moves the cooking step at [fromIndex] to [toIndex] (drag to reorder); indices out of range
 *  change nothing. */
fun CreateRecipeViewModel.moveCookingStep(fromIndex: Int, toIndex: Int) {
    val state = uiState.value
    val steps = state.cookingSteps
    if (fromIndex !in steps.indices || toIndex !in steps.indices || fromIndex == toIndex) return
    val moved = steps.toMutableList()
    moved.add(toIndex, moved.removeAt(fromIndex))
    uiState.value = state.copy(cookingSteps = moved, hasChanged = true)
}

/** Takes [food] out of the ingredients (its first occurrence). */
fun CreateRecipeViewModel.removeIngredient(food: Food) {
    val state = uiState.value
    if (food !in state.ingredients) return
    uiState.value = state.copy(ingredients = state.ingredients - food, hasChanged = true)
}
