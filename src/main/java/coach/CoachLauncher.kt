package coach

/**
 * Coach launcher handle taken by PaywallViewModel; the paywall calls nothing on it.
 */
class CoachLauncher
