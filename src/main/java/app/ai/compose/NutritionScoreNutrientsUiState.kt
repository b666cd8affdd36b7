package app.ai.compose

/**
 * The name NutritionScoreUIState, NutrientSummaryProvider and NutritionScoreNutrientsCoroutine give
 * the nutrient sheet state: the same fields as NutritionScoreNutrientsGeneralUIState.
 */
typealias NutritionScoreNutrientsUiState = NutritionScoreNutrientsGeneralUIState
