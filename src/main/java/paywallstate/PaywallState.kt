package paywallstate

/**
 * The state of the paywall as shared between its screens.
 */
sealed interface PaywallState

/**
 * Nothing under way on the paywall: the starting state.
 */
object PaywallIdleState : PaywallState
