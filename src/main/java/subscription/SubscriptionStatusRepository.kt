package subscription

/**
 * Subscription status handle taken by PaywallViewModel; the status is read from the preferences, nothing is called on this.
 */
class SubscriptionStatusRepository
