package nutrition.cards

/**
 * Data class representing the end-of-day nutrition score insights card.
 */
data class EndDayNutritionScoreWithoutDailyRecord(
    val insightsTitle: String,
    val insightSummary: String,
    val showCardInsightSummary: Boolean, // Flag stating if the summary card should be visible
    val isLoadingInsightSummary: Boolean // Flag indicating if the insight summary is being loaded
)
