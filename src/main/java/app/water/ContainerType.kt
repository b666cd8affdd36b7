package app.water

/** The water container the user logs with; [rawValue] is the stored name, [code] its number. */
enum class ContainerType(val rawValue: String, val code: Int) {
    GLASS("glass", 0),
    BOTTLE("bottle", 1),
    CUSTOM("custom", 2);

    companion object {
        /** The entries under the lowercase names some callers use. */
        @JvmField val glass = GLASS
        @JvmField val bottle = BOTTLE
        @JvmField val custom = CUSTOM

        /** The container stored as [value]; an unknown or missing value is a glass. */
        @JvmStatic
        fun fromValue(value: String?): ContainerType = entries.firstOrNull { it.rawValue == value } ?: GLASS
    }
}
