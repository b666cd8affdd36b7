package app.nutrition

/**
 * The failure NutritionInsightBuilder returns for a day with nothing eaten (no foods to score), so the
 * food-quality screen shows its empty message instead of zero percentages. A single object, compared by type.
 */
object NutritionScoreEmptyFailure : Exception("nutrition score: no eaten foods for the day")
