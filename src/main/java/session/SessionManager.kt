package session

/**
 * Session handle taken by PaywallViewModel; the paywall calls nothing on it.
 */
class SessionManager
