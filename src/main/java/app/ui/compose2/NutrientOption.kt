package app.ui.compose2

import app.nutrition.NutritionScoreItem

/**
 * A nutrient the search sheet offers (buildNutrientOption): its id (the list key of unselected
 * rows), the nutrient, its icon and name resources and the section it is listed under.
 */
data class NutrientOption(
    val id: String,
    val nutritionScoreItem: NutritionScoreItem,
    val iconRes: Int,
    val nameRes: Int,
    val category: NutrientCategory,
)
