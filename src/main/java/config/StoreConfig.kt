package config

/**
 * Store settings handle taken by PaywallViewModel; the paywall calls nothing on it.
 */
class StoreConfig
