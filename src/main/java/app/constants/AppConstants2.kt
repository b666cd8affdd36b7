package app.constants

/** Where the log-item sheet was opened from (its ARGS_LAST_ACTION argument). */
enum class AppConstants2 {
    FOR_YOU,
    SCANNER,
    SEARCH_DATABASE,
}
