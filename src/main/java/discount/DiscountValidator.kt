package discount

/**
 * Discount check taken by PaywallViewModel; the paywall calls nothing on it.
 */
class DiscountValidator
