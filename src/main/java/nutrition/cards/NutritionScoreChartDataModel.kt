/*
 * Holds a preformatted score string, its category, and whether a crown is shown.
 */
package nutrition.cards

import com.dalrivo.technologies.Draleto.refactor.data.local.models.NutritionScoreCategory

data class NutritionScoreChartDataModel(
    val score: String,
    val category: NutritionScoreCategory,
    val showCrown: Boolean,
)
