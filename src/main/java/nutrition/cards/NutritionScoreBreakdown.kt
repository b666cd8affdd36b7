package nutrition.cards

/**
 * The food-quality part of a day's nutrition score: the calories and size (weight) of the
 * unprocessed, processed and ultra-processed foods eaten, the blended quality score and that
 * score weighted by the day's calories score.
 */
data class NutritionScoreBreakdown(
    val foodQualityScore: Double,
    val qualityCaloriesScore: Double,
    val processedCalories: Double,
    val processedSize: Double,
    val ultraProcessedCalories: Double,
    val ultraProcessedSize: Double,
    val unprocessedCalories: Double,
    val unprocessedSize: Double
)
