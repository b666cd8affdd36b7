package billing

/**
 * Billing data handle taken by PaywallViewModel; billing work goes through BillingManager, nothing is called on this.
 */
class BillingRepository
