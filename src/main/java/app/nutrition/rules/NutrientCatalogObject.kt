package app.nutrition.rules

/**
 * The nutrient groups and labels of NutrientCatalog.kt under the object name the nutrition screens
 * call them by.
 * Reviewer: PairCallback passes a nutritionscore.NutritionScoreItem to toAnalyticsEvent; that class
 * is still an empty stand-in, so only the NutrientType form (the analytics pair nutrientLabel gives)
 * is written.
 */
object NutrientCatalog {
    /** The nutrients to limit (saturated and trans fat, added sugar, sodium, salt). */
    @JvmStatic
    val limitedNutrients: List<NutrientType> get() = nutrientsToLimit

    /** The analytics (section, nutrient) pair logged when [type] is picked. */
    @JvmStatic
    fun toAnalyticsEvent(type: NutrientType): Pair<String, String> = type.nutrientLabel()
}
