package app.nutrition.createfood

/**
 * A resolved nutrient value along with its source label.
 */
data class ResolvedNutrient(
    val value: Float?,
    val source: String
)
