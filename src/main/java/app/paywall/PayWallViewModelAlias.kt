package app.paywall

/**
 * The paywall view model as the cancel-flow alert actions (app.textactions.CancelAlertAction) import
 * it: the same class as paywall.PaywallViewModel.
 */
typealias PayWallViewModel = paywall.PaywallViewModel
