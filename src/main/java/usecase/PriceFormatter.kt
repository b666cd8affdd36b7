package usecase

/**
 * Price formatter taken by PaywallViewModel; prices arrive formatted in ProductBillingClient, nothing is called on this.
 */
class PriceFormatter
