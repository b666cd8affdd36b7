package app.recipe

// ═══════════════════════════════════════════════
// UI STATE OBSERVER
// ═══════════════════════════════════════════════
/**
 * Observador del estado de UI de la receta.
 *
 * - [CreateRecipeUIState.recipeUpdated]: muestra la receta actualizada
 */
public class UiStateObserver(private val fragment: RecipeDescriptionBottomSheet) {
    public suspend fun observe() {
        // Uses tag 0, so every emission must be a CreateRecipeUIState. This call suspends while
        // collecting.
        fragment.recipeViewModel.uiState.collect(RecipeEventCollector(fragment, 0))
    }
}
