package repository

/**
 * Settings handle taken by PaywallViewModel; the paywall calls nothing on it.
 */
class SettingsRepository
