package paywallmodel

import enums.PayWallSource

/** Where the paywall was opened from, under the name the paywall screen reads it by. */
typealias PaywallComesFrom = PayWallSource
