package products

/**
 * Legal links handle taken by PaywallViewModel; the paywall calls nothing on it.
 */
class LegalLinks
