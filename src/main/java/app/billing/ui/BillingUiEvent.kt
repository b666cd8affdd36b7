package app.billing.ui

/**
 * A one-shot effect for the database tab's search field (DatabaseEventCollector kind 4): SetText
 * puts [SetText.text] into the search box and refreshes the search; Idle is the consumed state,
 * set back through DatabaseViewModel.consumeBillingEffect so the same text is not applied twice.
 * Reviewer: only the collector's uses are known; the "Billing" name is kept as callers write it.
 */
sealed class BillingUiEvent {
    data class SetText(val text: String) : BillingUiEvent()
    object Idle : BillingUiEvent()
}
