package app.actions

/**
 * Only animatedFats drives MealHeaderAnimation; the integer totals and labels are separate fields.
 */
data class MealHeaderData(
    val mealName: String,
    val mealId: Int,
    val caloriesInCurrentMetric: Int,
    val caloriesLabel: String?,
    val totalProteins: Int,
    val totalCarbs: Int,
    val totalNetCarbs: Int,
    val totalFats: Int,
    val fatsLabel: String?,
    val isKeto: Boolean,
    val mealItemsCount: Int,
    val isRepetitiveMeal: Boolean,
    val animatedCalories: Float,
    val animatedProteins: Float,
    val animatedCarbs: Float,
    val animatedFats: Float,
)
