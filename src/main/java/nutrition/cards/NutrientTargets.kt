package nutrition.cards

/**
 * A day's nutrient targets. NutritionScoreCalculator.calculateNutritionTargets fills the macros
 * from the daily record and the gender-dependent micronutrients; the other micronutrients keep the
 * generic daily targets the nutrition score uses (iodine: the adult 150 µg).
 */
data class NutrientTargets(
    val calories: Double = 0.0,
    val carbs: Double = 0.0,
    val fats: Double = 0.0,
    val proteins: Double = 0.0,
    val transFats: Double = 0.0,
    val saturatedFats: Double = 0.0,
    val sodium: Double = 0.0,
    val salt: Double = 0.0,
    val sugar: Double = 0.0,
    val simpleSugar: Double = 0.0,
    val fiber: Double = 0.0,
    val vitaminA: Double = 0.0,
    val vitaminC: Double = 0.0,
    val vitaminK: Double = 0.0,
    val vitaminB1: Double = 0.0,
    val vitaminB2: Double = 0.0,
    val vitaminB3: Double = 0.0,
    val iron: Double = 0.0,
    val magnesium: Double = 0.0,
    val zinc: Double = 0.0,
    val manganese: Double = 0.0,
    val vitaminD: Double = 15.0,
    val vitaminE: Double = 15.0,
    val vitaminB5: Double = 5.0,
    val vitaminB6: Double = 1.3,
    val vitaminB9: Double = 400.0,
    val vitaminB12: Double = 2.4,
    val calcium: Double = 1000.0,
    val phosphorus: Double = 700.0,
    val potassium: Double = 3500.0,
    val selenium: Double = 55.0,
    val copper: Double = 900.0,
    val iodine: Double = 150.0,
) {
    /** Total sugars; the constructor names it sugar. */
    val sugars: Double get() = sugar

    /** Added sugars; the constructor names it simpleSugar. */
    val addedSugars: Double get() = simpleSugar

    /** Folate is vitamin B9. */
    val folate: Double get() = vitaminB9
    val protein: Double get() = proteins
    val fat: Double get() = fats
    val satFat: Double get() = saturatedFats
    val transFat: Double get() = transFats
}
