package billing

/**
 * The variant of the paywall the user's A/B test group sees: A offers the yearly plan, B, C and D
 * the monthly free trial. The screens also read the paywall's other states under their own names:
 * its size (MEDIUM, LARGE: more room below the texts), the trial and upgrade paywalls (Trial,
 * Upgrade), the purchase button's modes (standard, trialOffer, productSelection) and the loading
 * screen (ShowLoadingScreen). Nothing sets these yet, so the paywall stays in its default, D.
 */
enum class PaywallState {
    A, B, C, D,
    MEDIUM, LARGE,
    Trial, Upgrade,
    standard, trialOffer, productSelection,
    // The family plan paywall (PaywallScreenKt starts its UI state in it, with "family_plan" selected).
    FAMILY,
    ShowLoadingScreen
}

/** The paywall variants under the name the paywall UI state reads them by. */
typealias PaywallStateValue = PaywallState
