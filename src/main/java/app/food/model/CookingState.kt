package app.food.model

/** How a food is prepared; a food stores it (and the user's selection) as [value]. */
enum class CookingState(val value: String) {
    RAW("Raw"),
    BOILED("Boiled");

    companion object {
        /** The state stored as [value], null when it is none of them. */
        @JvmStatic
        fun fromValue(value: String): CookingState? = entries.firstOrNull { it.value == value }

        /** True for the stored value of a cooked state. */
        @JvmStatic
        fun isCooked(value: String): Boolean = value == BOILED.value

        /** True for the stored value of the raw state. */
        @JvmStatic
        fun isRaw(value: String): Boolean = value == RAW.value
    }
}
