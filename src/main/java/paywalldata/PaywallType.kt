package paywalldata

/**
 * Which paywall is shown: the default one, the free trial reminder or the free trial offer.
 */
enum class PaywallType {
    DEFAULT,
    FREE_TRIAL_REMINDER,
    FREE_TRIAL_OFFER
}
