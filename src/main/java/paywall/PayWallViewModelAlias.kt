package paywall

/**
 * The paywall view model under the spelling some screens import (ReferralBottomSheetFragment,
 * ComposableContentLambda, the cancel-flow effects): the same class as [PaywallViewModel].
 */
typealias PayWallViewModel = PaywallViewModel
