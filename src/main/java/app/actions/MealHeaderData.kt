package app.actions

import kotlin.math.roundToInt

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
) {
    /**
     * The form MealCardComposables builds it in: the counts are the meal's totals in the selected
     * metric (rounded to whole numbers here), the progress values are where the bars animate to.
     */
    constructor(
        mealName: String,
        mealId: Int,
        kcalCount: Double,
        kcalLabel: String?,
        proteinCount: Int,
        carbCount: Double,
        netCarbCount: Int,
        fatCount: Int,
        fatLabel: String?,
        caloriesFromNetCarbs: Boolean,
        mealItemsCount: Int,
        isRepetitiveMeal: Boolean,
        progressCalVal: Float,
        progressProVal: Float,
        progressCarVal: Float,
        progressFatVal: Float,
    ) : this(
        mealName, mealId, kcalCount.roundToInt(), kcalLabel, proteinCount, carbCount.roundToInt(),
        netCarbCount, fatCount, fatLabel, caloriesFromNetCarbs, mealItemsCount, isRepetitiveMeal,
        progressCalVal, progressProVal, progressCarVal, progressFatVal
    )

    val kcalLabel: String? get() = caloriesLabel
    val fatLabel: String? get() = fatsLabel
    /** Keto plans count calories and carb progress from net carbs. */
    val caloriesFromNetCarbs: Boolean get() = isKeto
    val progressCalVal: Float get() = animatedCalories
    val progressProVal: Float get() = animatedProteins
    val progressCarVal: Float get() = animatedCarbs
    val progressFatVal: Float get() = animatedFats
}
