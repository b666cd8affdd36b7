package nutrition.cards

/**
 * The regular meals of a day, by MealType id: 0 breakfast, 1 mid-morning, 2 lunch,
 * 3 mid-afternoon, 4 dinner. NutritionScoreUIState keys its daily insights by them.
 */
enum class RegularMealTypes(val mealTypeId: Int) {
    BREAKFAST(0),
    MID_MORNING(1),
    LUNCH(2),
    MID_AFTERNOON(3),
    DINNER(4);

    companion object {
        /** Null for an id that is not a regular meal. */
        fun fromMealTypeId(id: Int): RegularMealTypes? = entries.firstOrNull { it.mealTypeId == id }
    }
}
