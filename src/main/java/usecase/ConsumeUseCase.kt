package usecase

/**
 * Consume use case taken by PaywallViewModel; the paywall calls nothing on it.
 */
class ConsumeUseCase
