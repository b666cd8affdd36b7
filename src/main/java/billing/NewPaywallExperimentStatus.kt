package billing

/**
 * The A/B experiment variant stored in AppPreferences under "newPaywallExperimentStatus". constantName is the stored
 * string; a stored string that matches no entry reads as AS_IS.
 */
enum class NewPaywallExperimentStatus(val constantName: String) {
    AS_IS("asis")
}
