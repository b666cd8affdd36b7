package billing

/**
 * The log-screen experiment variant stored in AppPreferences under "forceLogV3Status"
 * (AppPreferences.forceLogV3Status): AS_IS keeps the current logging screen, the TO_BE variants
 * open the new one on the food database or on the text (AI) logging. constantName is the stored
 * string; a stored string that matches no entry reads as AS_IS.
 * GUESS: the stored strings of the two TO_BE variants ("tobe_database", "tobe_text").
 */
enum class ActivityTrackingState(val constantName: String) {
    AS_IS("asis"),
    TO_BE_DATABASE("tobe_database"),
    TO_BE_TEXT("tobe_text")
}
