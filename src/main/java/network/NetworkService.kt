package network

/**
 * Network service handle taken by PaywallViewModel; the paywall calls nothing on it.
 */
class NetworkService
