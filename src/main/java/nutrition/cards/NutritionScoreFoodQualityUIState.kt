/*
 * Holds the state for the food-quality detail, hidden by default. Its default detail has empty
 * food lists but nonzero ratios (0.212, 0.4, 0.4), an empty title and GOOD levels.
 */
package nutrition.cards

import app.nutrition.rules.FoodQualityLevel

data class NutritionScoreFoodQualityUIState(
    val isVisible: Boolean = false,
    val nutritionScoreDetailFoodQuality: NutritionScoreDetailFoodQuality = NutritionScoreDetailFoodQuality(
        unprocessedFoods = emptyList(),
        processedFoods = emptyList(),
        ultraProcessedFoods = emptyList(),
        unprocessedFoodRatio = 0.212f,
        processedFoodsRatio = 0.4f,
        ultraProcessedFoodRatio = 0.4f,
        title = "",
        processingLevelCategory = FoodQualityLevel.GOOD,
        processingLevelColorCategory = FoodQualityLevel.GOOD
    )
)
