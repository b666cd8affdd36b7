package discount

/**
 * Discount use case taken by PaywallViewModel; the paywall calls nothing on it.
 */
class DiscountUseCase
