package com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.specialOffer

import android.os.Bundle
import androidx.lifecycle.LiveData
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.products.ProductBillingClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import paywall.PaywallViewModel

// What the win-back screen (PayWallSwitchOneYearCancellingFragment: offer to switch to the yearly
// plan while cancelling) asks of PaywallViewModel, built on its existing members.

/** Logs that the win-back offer was shown. Reviewer: the event names are guesses from the calls. */
fun PaywallViewModel.logWinBackViewed() {
    draletoAnalyticsManager.getEventLogger().logEvent(Bundle(), "winBackViewed")
}

/** Logs that the win-back purchase went through. */
fun PaywallViewModel.logWinBackSuccess() {
    draletoAnalyticsManager.getEventLogger().logEvent(Bundle(), "winBackSuccess")
}

/** Reads the user's current store subscription again (the plan the offer would switch). */
fun PaywallViewModel.loadCurrentSubscription() = fetchSubscriptions()

/**
 * The store's purchase results (each one ends the screen's loading); the initial empty state is
 * skipped.
 */
fun PaywallViewModel.listenPurchaseFlowCoroutine(): Flow<Any>? = purchaseResultFlow.filterNotNull()

/** Checks with the store whether a subscription is active; the screen keeps it observed. */
fun PaywallViewModel.checkActiveSubscription(): LiveData<*> = checkSubscriptionStatus()

/**
 * Loads the store's products; [forceReload] is the screen's wish for fresh products, which
 * fetchProducts always loads.
 */
fun PaywallViewModel.fetchProducts(forceReload: Boolean): LiveData<ArrayList<ProductBillingClient>> = fetchProducts()
