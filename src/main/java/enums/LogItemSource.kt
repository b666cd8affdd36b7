package enums

/**
 * Where a food was logged from, by [id] (the value stored as the last logging action): the
 * log-item sheet opens on that way of logging.
 */
enum class LogItemSource(val id: String) {
    SEARCH_DATABASE("search_database"),
    SCANNER("scanner"),
    BARCODE("barcode"),
    TALLARIA("tallaria"),
    TALLARIA_VOICE("tallaria_voice"),
    BUILD_MEAL("build_meal"),
    FOR_YOU("for_you"),
    MANUAL("manual");

    companion object {
        /** The source with this id; an unknown or missing id searches the database. */
        @JvmStatic
        fun fromId(id: String?): LogItemSource = entries.firstOrNull { it.id == id } ?: SEARCH_DATABASE
    }
}
