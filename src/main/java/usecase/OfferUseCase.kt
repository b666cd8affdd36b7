package usecase

/**
 * Offer use case taken by PaywallViewModel; the paywall calls nothing on it.
 */
class OfferUseCase
