package paywall

/**
 * The paywall A/B variant stored in AppPreferences under "PaywallAbTest". value is the stored
 * string; "tobe" selects the one-year product on the default paywall.
 */
enum class PaywallAbTest(val value: String) {
    AS_IS("asis"),
    TO_BE("tobe")
}
