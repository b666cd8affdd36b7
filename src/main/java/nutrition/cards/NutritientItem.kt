/*
 * Holds the display values for one nutrient row, with progress and target given as preformatted
 * strings and a nullable status and colour.
 */
package nutrition.cards

import app.nutrition.rules.NutrientType

data class NutritientItem(
    val id: NutrientType,
    val icon: Int,
    val title: String,
    val status: String?,
    val statusColor: Int?,
    val progressNutrient: String,
    val targertNutrient: String,
    val metric: String,
) : DashboardItem
