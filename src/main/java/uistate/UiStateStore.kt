package uistate

/**
 * UI state store taken by PaywallViewModel; the paywall calls nothing on it.
 */
class UiStateStore
