package nutrition.cards

/**
 * Data class representing a title item in the UI.
 */
data class NutrientTitle(
    val title: String
): DashboardItem
