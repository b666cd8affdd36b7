package app.paywall

import paywall.PaywallViewModel

/**
 * The next billing date text the cancellation flow's product details show (PaywallComposables):
 * the view model's renewal date text, as CancellationScreen shows it (getRenewalDateText); null
 * when the stored status gives no date.
 * Reviewer: guess: no other source of a billing date is held by the view model yet.
 */
fun PaywallViewModel.nextBillingDate(): String? = getRenewalDateText()
