package repository

/**
 * The paywall's sign-in session source, taken by PaywallViewModel; the paywall calls nothing on it.
 */
class AuthRepository
