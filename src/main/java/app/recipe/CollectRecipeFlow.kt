package app.recipe

import kotlinx.coroutines.CoroutineScope

/** Collects the meal view model's flow into the fragment's event handler. */
class CollectRecipeFlow(private val fragment: RecipeBottomSheetFragment2) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends until the flow completes or the caller's scope is cancelled.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.mealViewModel.uiEvents.collect(RecipeUiEventHandler(fragment, 1))
    }
}
