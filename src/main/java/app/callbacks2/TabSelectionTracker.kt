/*
 * Handles a tab's selection change on the recipe screen. The tabIndex fixed at construction maps
 * to a section key and an analytics section name. On selection the key is written to
 * selectedTabFlow. On deselection that state is left alone, but the tap is still logged with state
 * set to isSelected.
 */
package app.callbacks2

import app.healthconnect2.LogEventTracker
import androidx.compose.runtime.MutableState
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState

/**
 * Maps a tab index to a section key and logs the tap, with the event type depending on whether the
 * recipe is Belderia.
 */
class TabSelectionTracker(
    val draletoAnalytics: LogEventTracker,
    val selectedTabFlow: MutableState<String>,
    val uiStateFlow: MutableState<RecipeUiState>,
    val tabIndex: Int
) : (Boolean) -> Unit {
    override fun invoke(isSelected: Boolean) {
        // Mapping: 0 gives cookingSteps and "cooking steps", 1 gives cardMainNutrients and
        // "nutrition facts", 2 gives cardMicronutrients and "micronutrients". Any other index,
        // negative ones included, gives ingredients_allergens and "ingredients & allergens".
        when (tabIndex) {
            0 -> {
                // These key strings match the item keys for which scrollToTargetKeyEffect applies
                // its -70 dp offset.
                if (isSelected) selectedTabFlow.value = "cookingSteps"
                // Belderia recipes log through logBelderiaSectionsTap and all others through
                // logRecipesSectionsTap, with the same section names.
                if (uiStateFlow.value.isBelderiaRecipe) {
                    draletoAnalytics.logBelderiaSectionsTap(
                        section = "cooking steps",
                        state = isSelected
                    )
                } else {
                    draletoAnalytics.logRecipesSectionsTap(
                        section = "cooking steps",
                        state = isSelected
                    )
                }
            }

            1 -> {
                if (isSelected) selectedTabFlow.value = "cardMainNutrients"

                // isBelderiaRecipe is read at tap time, not at construction, so a UI state change
                // after the callback is built still switches the logging method.
                if (uiStateFlow.value.isBelderiaRecipe) {
                    draletoAnalytics.logBelderiaSectionsTap(
                        section = "nutrition facts",
                        state = isSelected
                    )
                } else {
                    draletoAnalytics.logRecipesSectionsTap(
                        section = "nutrition facts",
                        state = isSelected
                    )
                }
            }

            2 -> {
                if (isSelected) selectedTabFlow.value = "cardMicronutrients"
                if (uiStateFlow.value.isBelderiaRecipe) {
                    draletoAnalytics.logBelderiaSectionsTap(
                        section = "micronutrients",
                        state = isSelected
                    )
                } else {
                    draletoAnalytics.logRecipesSectionsTap(
                        section = "micronutrients",
                        state = isSelected
                    )
                }
            }

            else -> {
                // Every index above 2 lands here, so a fourth and a fifth tab would both select
                // ingredients_allergens.
                if (isSelected) selectedTabFlow.value = "ingredients_allergens"
                if (uiStateFlow.value.isBelderiaRecipe) {
                    draletoAnalytics.logBelderiaSectionsTap(
                        section = "ingredients & allergens",
                        state = isSelected
                    )
                } else {
                    draletoAnalytics.logRecipesSectionsTap(
                        section = "ingredients & allergens",
                        state = isSelected
                    )
                }
            }
        }
    }
}
