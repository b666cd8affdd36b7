package nutrition.cards

/**
 * The extra part of the nutrition score screen state; NutritionScoreUIState starts it hidden
 * (NutritionScoreExtraState(false)).
 */
data class NutritionScoreExtraState(
    val isVisible: Boolean = false
)
