package nutrition.cards

import profile.Gender

/**
 * The vitamins a food label can carry. Declaration order is read by ordinal (the create-food
 * sections map ordinals 0..11 to label fields), so keep it.
 * [id] is the unit id a NutrientItem stores for the vitamin; the targets are the generic daily
 * targets NutritionScoreCalculator uses (any gender other than MALE takes the female value).
 */
enum class VitaminType(
    val id: String,
    val label: String,
    private val targetMale: Double,
    private val targetFemale: Double,
) {
    VITAMIN_A("mcg", "Vitamin A", 900.0, 700.0),
    VITAMIN_B1("mg", "Vitamin B1", 1.2, 1.1),
    VITAMIN_B12("mcg", "Vitamin B12", 2.4, 2.4),
    VITAMIN_B2("mg", "Vitamin B2", 1.3, 1.1),
    VITAMIN_B3("mg", "Vitamin B3", 16.0, 14.0),
    VITAMIN_B5("mg", "Vitamin B5", 5.0, 5.0),
    VITAMIN_B6("mg", "Vitamin B6", 1.3, 1.3),
    VITAMIN_C("mg", "Vitamin C", 90.0, 75.0),
    VITAMIN_D("mcg", "Vitamin D", 15.0, 15.0),
    VITAMIN_E("mg", "Vitamin E", 15.0, 15.0),
    VITAMIN_K("mcg", "Vitamin K", 120.0, 90.0),
    FOLATE("mcg", "Folate", 400.0, 400.0);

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
        /** Folate is vitamin B9. */
        @JvmField
        val VITAMIN_B9: VitaminType = FOLATE

        /** The entries for Java callers. */
        @JvmField
        val ENTRIES: List<VitaminType> = entries
    }
}
