package uistate

/**
 * UI state holder taken by PaywallViewModel; the paywall keeps its state in its own flows and calls nothing on it.
 */
class UiStateHolder
