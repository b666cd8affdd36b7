package health

/**
 * Health data handle taken by PaywallViewModel; the paywall calls nothing on it.
 */
class HealthManager
