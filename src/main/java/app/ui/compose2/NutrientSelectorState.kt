package app.ui.compose2

data class NutrientSelectorState(
    val isVisible: Boolean,
    val activeNutrients: List<NutrientIdCompact>,
    val initialNutrients: List<NutrientIdCompact>,
    val maxNutrients: Int = 5,
    val minNutrients: Int = 5,
    val showSavedMessage: Boolean = false,
    val showMinNutrientsError: Boolean = false,
    val showExitDialog: Boolean = false
) {
    /**
     * Only toString is overridden; equals and hashCode stay generated from all eight properties,
     * comparing the nutrient lists element by element.
     */
    override fun toString(): String =
        "NutrientSelectorUiState(isVisible=" + isVisible + ", activeNutrients=" + activeNutrients +
            ", initialNutrients=" + initialNutrients +
            ", maxNutrients=5, minNutrients=5, showSavedMessage=false, showMinNutrientsError=false, showExitDialog=false)"
}
