/*
 * Sends every event from the meal view model's event flow to a RecipeFlowCollector.
 */
package app.recipe

internal suspend fun observeFlowCoroutine(fragment: RecipeBottomSheetFragment2) {
    fragment.mealViewModel.eventFlow.collect(RecipeFlowCollector(fragment, 3))
}
