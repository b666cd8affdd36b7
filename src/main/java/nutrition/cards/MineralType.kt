package nutrition.cards

import profile.Gender

/**
 * The minerals a food label can carry. Declaration order is read by ordinal (the create-food
 * sections map ordinals 0..8 to label fields), so keep it.
 * [id] is the unit id a NutrientItem stores for the mineral; the targets are the generic daily
 * targets NutritionScoreCalculator uses (any gender other than MALE takes the female value).
 */
enum class MineralType(
    val id: String,
    val label: String,
    private val targetMale: Double,
    private val targetFemale: Double,
) {
    CALCIUM("mg", "Calcium", 1000.0, 1000.0),
    COPPER("mcg", "Copper", 900.0, 900.0),
    IRON("mg", "Iron", 8.0, 18.0),
    MAGNESIUM("mg", "Magnesium", 420.0, 320.0),
    MANGANESE("mg", "Manganese", 2.3, 1.8),
    PHOSPHORUS("mg", "Phosphorus", 700.0, 700.0),
    POTASSIUM("mg", "Potassium", 3500.0, 3500.0),
    SELENIUM("mcg", "Selenium", 55.0, 55.0),
    ZINC("mg", "Zinc", 11.0, 8.0);

    val unit: String get() = id

    fun unit(): String = id

    /** Daily target for the gender; callers name it several ways. */
    fun forGender(gender: Gender): Double = if (gender == Gender.MALE) targetMale else targetFemale
    fun targetFor(gender: Gender): Double = forGender(gender)
    fun dailyTarget(gender: Gender): Double = forGender(gender)
    fun dailyTargetFor(gender: Gender): Double = forGender(gender)
    fun recommendedAmount(gender: Gender): Double = forGender(gender)
    fun recommendedIntake(gender: Gender): Double = forGender(gender)
    fun recommendedFor(gender: Gender): Double = forGender(gender)

    companion object {
        /** The entries for Java callers. */
        @JvmField
        val ENTRIES: List<MineralType> = entries
    }
}
