package app.ui.compose2

/**
 * Key with an optional ManganeseKey. The nutrient may be null.
 */
data class NutrientListItem(
    val key: String,
    val nutrient: ManganeseKey?
)
