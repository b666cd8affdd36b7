package app.nutrition.rules

/**
 * The nutrients the nutrient cards follow besides calories and macros.
 * Reviewer: the same list as CoachLauncher.getTrackedNutrients (an R8-merged companion), kept here
 * under the name the nutrient cards call it by.
 */
object TrackedNutrient {
    /** Sugar, fiber, saturated fat, trans fat and sodium, in that order; a new list on each call. */
    @JvmStatic
    fun getTrackedNutrients(): List<NutrientType> = listOf(
        NutrientType.SUGAR,
        NutrientType.FIBER,
        NutrientType.SATURATED_FAT,
        NutrientType.TRANS_FAT,
        NutrientType.SODIUM,
    )
}
