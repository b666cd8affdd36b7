package billing

/**
 * The variant of the paywall the user's A/B test group sees: A offers the yearly plan, B, C and D
 * the monthly free trial.
 */
enum class PaywallState { A, B, C, D }

/** The paywall variants under the name the paywall UI state reads them by. */
typealias PaywallStateValue = PaywallState
