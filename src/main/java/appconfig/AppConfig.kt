package appconfig

/**
 * App settings handle taken by PaywallViewModel; the paywall calls nothing on it.
 */
class AppConfig
