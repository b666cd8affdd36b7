/*
 * Pairs a nutrient type with male and female targets, current progress, a display unit and an
 * optional status.
 */
package nutrition.cards

import app.nutrition.rules.NutrientType
import app.nutrition.rules.VitaminStatus

data class VitaminRequirement(
    val id : String,
    val nutritionScoreItem: NutrientType,
    val nameResId: Int,
    val targetMale: Double,
    val targetFemale: Double,
    val progress: Double,
    val category: VitaminStatus?,
    val unit: String
)
