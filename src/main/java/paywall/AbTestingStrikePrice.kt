package paywall

/**
 * The A/B experiment variant stored in AppPreferences under "ABTestingStrikePrice". constantName is the stored
 * string; a stored string that matches no entry reads as AS_IS.
 */
enum class AbTestingStrikePrice(val constantName: String) {
    AS_IS("asis")
}
