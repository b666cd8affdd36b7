package nutrition.cards

/**
 * One tab of the nutrient pagers on the progress screen. NutrientAnimationJob and
 * NutrientFlowCollector only carry the list of tabs (one per pager page) and read no member of it,
 * so, like DashboardItem, it has no members.
 */
interface NutrientTab
