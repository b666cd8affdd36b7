package app.nutrition.rules

/**
 * Every nutrient the app tracks or scores. The order is read by ordinal (nutrientLabel in
 * NutrientCatalog and the analytics section table key on it), so keep it:
 * 0-4 main nutrients, 5-9 nutrients to limit, 10-21 vitamins, 22-29 unlabelled extras,
 * 30-31 others, 32-40 minerals.
 * [id] is the id saved with the user's active nutrients; [key] is the name the user's nutrient
 * order stores ("Sugar", "Fiber", "Sodium", "Saturated fat", "Trans fat" …).
 */
enum class NutrientType(val id: String, val key: String) {
    CALORIES("calories", "Calories"),
    PROTEINS("proteins", "Protein"),
    CARBS("carbs", "Carbs"),
    FATS("fats", "Fat"),
    FIBER("fiber", "Fiber"),
    SATURATED_FAT("saturatedFat", "Saturated fat"),
    TRANS_FAT("transFat", "Trans fat"),
    ADDED_SUGAR("addedSugar", "Added sugar"),
    SODIUM("sodium", "Sodium"),
    SALT("salt", "Salt"),
    VITAMIN_A("vitaminA", "Vitamin A"),
    VITAMIN_C("vitaminC", "Vitamin C"),
    VITAMIN_D("vitaminD", "Vitamin D"),
    VITAMIN_E("vitaminE", "Vitamin E"),
    VITAMIN_K("vitaminK", "Vitamin K"),
    VITAMIN_B1("vitaminB1", "Vitamin B1"),
    VITAMIN_B2("vitaminB2", "Vitamin B2"),
    VITAMIN_B3("vitaminB3", "Vitamin B3"),
    VITAMIN_B5("vitaminB5", "Vitamin B5"),
    VITAMIN_B6("vitaminB6", "Vitamin B6"),
    VITAMIN_B12("vitaminB12", "Vitamin B12"),
    FOLATE("folate", "Folate"),
    VITAMINS("vitamins", "Vitamins"),
    MINERALS("minerals", "Minerals"),
    SUGAR("sugar", "Sugar"),
    OMEGA_3("omega3", "Omega 3"),
    OMEGA_6("omega6", "Omega 6"),
    CHOLESTEROL("cholesterol", "Cholesterol"),
    CAFFEINE("caffeine", "Caffeine"),
    WATER("water", "Water"),
    FOOD_QUALITY("foodQuality", "Food quality"),
    ALCOHOL("alcohol", "Alcohol"),
    CALCIUM("calcium", "Calcium"),
    IRON("iron", "Iron"),
    MAGNESIUM("magnesium", "Magnesium"),
    PHOSPHORUS("phosphorus", "Phosphorus"),
    POTASSIUM("potassium", "Potassium"),
    ZINC("zinc", "Zinc"),
    SELENIUM("selenium", "Selenium"),
    COPPER("copper", "Copper"),
    MANGANESE("manganese", "Manganese");

    /** The display name rows are matched against. */
    val label: String get() = key

    companion object {
        // Other names callers use for the same constants.
        @JvmField val SAT_FAT: NutrientType = SATURATED_FAT
        @JvmField val SATURATED_FATS: NutrientType = SATURATED_FAT
        @JvmField val TRANS_FATS: NutrientType = TRANS_FAT
        @JvmField val ADDED_SUGARS: NutrientType = ADDED_SUGAR

        /** The default order of the nutrient types: their declaration order. */
        fun defaultOrder(): List<NutrientType> = entries.toList()
    }
}
