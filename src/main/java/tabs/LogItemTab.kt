package tabs

/**
 * The tabs of the log-item sheet (LogItemBottomSheet), each with the key the preferences keep for
 * the last one used (the same keys the sheet's "selecting tab" switch reads back: "log_foods",
 * "build_meal", "search_database", "scanner", "tallaria_voice"). Passed as the sheet's
 * KEY_SEARCH_SOURCE argument, so it is Serializable as every enum.
 */
enum class LogItemTab(val key: String) {
    SEARCH_DATABASE("search_database"),
    FOR_YOU("build_meal"),
    SCANNER("scanner"),
    TALLARIA("log_foods"),
    TALLARIA_VOICE("tallaria_voice"),
}
