package billing

/**
 * The A/B experiment variant stored in AppPreferences under "forceLogV3Status". constantName is the stored
 * string; a stored string that matches no entry reads as AS_IS.
 */
enum class ForceLogV3Status(val constantName: String) {
    AS_IS("asis")
}
