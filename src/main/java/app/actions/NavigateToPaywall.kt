package app.actions

import support.PayWallSource

/**
 * Action that records which PayWallSource triggered the paywall navigation.
 */
data class NavigateToPaywall(val comesFrom: PayWallSource) : Action
