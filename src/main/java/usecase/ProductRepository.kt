package usecase

/**
 * Product catalogue use case taken by PaywallViewModel; the paywall calls nothing on it.
 */
class ProductRepository
