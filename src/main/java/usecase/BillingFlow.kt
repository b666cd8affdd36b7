package usecase

/**
 * Billing flow handle taken by PaywallViewModel; the flows are launched through BillingManager, nothing is called on this.
 */
class BillingFlow
