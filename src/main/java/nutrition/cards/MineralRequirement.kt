package nutrition.cards

import androidx.annotation.StringRes
import app.nutrition.rules.NutrientType

/**
 * Representation of a single mineral requirement for display in the UI list.
 */
data class MineralRequirement(
    val id: String,
    val nutritionScoreItem: NutrientType,
    @StringRes val nameResId: Int,
    val targetMale: Double,
    val targetFemale: Double,
    val progress: Double,
    val category: Macro?,
    val unit: String
)
