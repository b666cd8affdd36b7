/*
 * Action requesting paywall navigation, tagged with the PayWallSource it came from.
 */
package app.actions

import enums.PayWallSource

data class NavigateToPaywall(val comesFrom: PayWallSource) : Action
