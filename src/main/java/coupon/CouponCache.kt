package coupon

/**
 * Coupon cache taken by PaywallViewModel; the paywall calls nothing on it.
 */
class CouponCache
