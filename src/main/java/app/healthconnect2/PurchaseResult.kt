package app.healthconnect2

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

/**
 * The state of a store purchase as the paywall screens follow it: set from the store's purchase
 * updates (PaywallViewModel.onPurchasesUpdated) and read once by the screen that started it.
 */
sealed interface PurchaseResult

/** Nothing started yet. */
object PurchaseIdleState : PurchaseResult

/** The store's purchase flow is open. */
object PurchaseLoadingState : PurchaseResult

/** The store reported the purchases as bought. */
data class PurchaseCompletedState(val purchases: List<Purchase>) : PurchaseResult

/** Bought but not yet paid (a pending payment method). */
object PurchasePendingState : PurchaseResult

/** The user closed the store's flow. */
object PurchaseCancelledState : PurchaseResult

/** The store says the product is already owned. */
object PurchaseAlreadyOwnedState : PurchaseResult

/** The store's flow failed with this result. */
data class PurchaseFailedState(val billingResult: BillingResult) : PurchaseResult

/** The state was consumed and set back. */
object PurchaseResetState : PurchaseResult
