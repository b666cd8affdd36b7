package billing

/**
 * One-off event a screen's view model emits (DatabaseViewModel.emitEvent) when the user reached a
 * premium feature and the hosting screen should open billing (the paywall).
 */
object BillingOpenEvent
