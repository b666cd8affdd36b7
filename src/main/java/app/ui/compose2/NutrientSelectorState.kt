/*
 * Immutable state for a nutrient selector: visibility, the active and initial nutrient lists,
 * upper and lower limits both defaulting to 5, and flags for a saved message, a minimum-count
 * error and an exit dialog.
 */
package app.ui.compose2

import app.nutrition.rules.NutrientType

data class NutrientSelectorState(
    val isVisible: Boolean,
    val activeNutrients: List<NutrientType>,
    val initialNutrients: List<NutrientType>,
    val maxNutrients: Int = 5,
    val minNutrients: Int = 5,
    val showSavedMessage: Boolean = false,
    val showMinNutrientsError: Boolean = false,
    val showExitDialog: Boolean = false
) {
    /**
     * Prints every property in declaration order under the label NutrientSelectorUiState, the text
     * to search for in logs.
     */
    override fun toString(): String =
        "NutrientSelectorUiState(isVisible=" + isVisible + ", activeNutrients=" + activeNutrients +
            ", initialNutrients=" + initialNutrients +
            ", maxNutrients=" + maxNutrients + ", minNutrients=" + minNutrients +
            ", showSavedMessage=" + showSavedMessage + ", showMinNutrientsError=" + showMinNutrientsError +
            ", showExitDialog=" + showExitDialog + ")"
}
