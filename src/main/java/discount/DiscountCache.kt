package discount

/**
 * Discount cache taken by PaywallViewModel; the paywall calls nothing on it.
 */
class DiscountCache
