package connection

/**
 * Store connection handle taken by PaywallViewModel; the connection is made through BillingManager, nothing is called on this.
 */
class StoreConnection
