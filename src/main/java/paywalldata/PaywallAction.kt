package paywalldata

/**
 * An action the paywall screen is asked to carry out, held by PaywallViewModel until handled.
 */
class PaywallAction
