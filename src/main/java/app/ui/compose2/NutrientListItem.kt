package app.ui.compose2

import app.nutrition.NutritionScoreItem

/**
 * Key with an optional ManganeseKey. The nutrient may be null.
 */
data class NutrientListItem(
    val id: String,
    val nutritionScoreItem: NutritionScoreItem,
    val name: String,
    val icon: Int,
    val isSelected: Boolean,
    val category: NutrientCategory,
) {
    // One row of the nutrient search sheet, as NutritionSearchKt builds it from a NutrientOption
    // (name resolved, isSelected from the selection). The list code reads the id as `key` and the
    // nutrient as `nutrient` too.
    val key: String get() = id
    val nutrient: NutritionScoreItem get() = nutritionScoreItem
}
