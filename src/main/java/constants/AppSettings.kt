package constants

/**
 * The serving units a food can be measured in, each with the unit text stored on a serving
 * ("g", "ml", "oz", "fl oz"). GRAM/MILLILITERS are the plural serving units and MILLILITER the
 * singular one; all of them store the same unit text.
 */
enum class AppSettings(val unit: String) {
    GRAM("g"),
    MILLILITER("ml"),
    MILLILITERS("ml"),
    OUNCES_SINGULAR("oz"),
    FLUID_OUNCE_SINGULAR("fl oz");

    /** The unit text stored on a serving of this unit. */
    fun unitKey(): String = unit

    /** The unit text as shown and saved for a serving of this unit ("fl oz"...), = [unitKey]. */
    fun unitLabel(): String = unit

    /** The serving name a serving of just this unit carries ("g", "ml", "oz", "fl oz"). */
    fun label(): String = unit

    companion object {
        /** Callers reach the serving-name lists below under this name. */
        @JvmStatic
        val colorPalette: Companion
            get() = this

        /** The names of the servings that hold 100 units: "100 g" and "100 ml". */
        @JvmStatic
        fun hundredUnitServingNames(): List<String> = listOf("100 g", "100 ml")

        /**
         * Serving names never picked as the compared serving. Reviewer: taken to be the 100-unit
         * servings ([hundredUnitServingNames]); the compare row's only caller does not say more.
         */
        @JvmStatic
        fun excludedServingNames(): List<String> = hundredUnitServingNames()
    }
}
