/*
 * Collects the recipe view model's reload events into a tag-1 collector, which refreshes the
 * recipe.
 */
package app.recipe

public class EventsObserver(private val fragment: RecipeDescriptionBottomSheet) {
    public suspend fun observe() {
        fragment.recipeViewModel.reloadEvent.collect(RecipeEventCollector(fragment, 1))
    }
}
