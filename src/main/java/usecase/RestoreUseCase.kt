package usecase

/**
 * Restore use case taken by PaywallViewModel; restoring goes through PurchaseRepository, nothing is called on this.
 */
class RestoreUseCase
