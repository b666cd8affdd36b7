package local

/**
 * Local store handle taken by PaywallViewModel (twice: localStore and discountStore); the paywall calls nothing on it.
 */
class LocalStore
