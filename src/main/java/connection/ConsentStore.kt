package connection

/**
 * Consent store taken by PaywallViewModel; the paywall calls nothing on it.
 */
class ConsentStore
