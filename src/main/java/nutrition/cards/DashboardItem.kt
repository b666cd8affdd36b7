package nutrition.cards

/**
 * Common type of the rows of the nutrient dashboard list (NutrientDashboard, NutrientTitle,
 * NutrientVitamins, NutrientsMinerals, NutrientInsightsCard, NutrientItem2...). Callers only test
 * the concrete type, so it has no members.
 */
interface DashboardItem
