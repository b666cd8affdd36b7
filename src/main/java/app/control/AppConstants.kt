package app.control

import paywallmodel.PaywallFeature

/** A paywall feature page, under the name the feature page composable takes it by. */
typealias AppConstants = PaywallFeature
