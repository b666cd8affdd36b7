package nutrition.cards

/**
 * Data class to define a nutrition-related insights card.
 */
data class NutrientInsightsCard(
    val dailyRecordId: String?,
    val nutritionScoreEndDay: EndDayNutritionScoreWithoutDailyRecord
) : DashboardItem
