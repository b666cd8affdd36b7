package config

/**
 * Remote settings handle taken by PaywallViewModel; the paywall calls nothing on it.
 */
class RemoteConfigManager
