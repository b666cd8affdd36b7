package paywall

import com.android.billingclient.api.a_2
import logging.debugLog

fun PurchaseCancelLogging(viewModel: PaywallViewModel, newPurchase: String) {
    // With no pending purchase or no products, oldPurchase is logged as an empty string.
    val oldPurchase = viewModel.pendingPurchase?.products?.firstOrNull()?.toString() ?: ""
    val bundle = a_2.h("oldPurchase", oldPurchase).apply {
        putString("newPurchase", newPurchase)
    }
    debugLog(StringBuilder("------------ tapPurchaseCancel ").append(bundle), " ------------", "LogEvent", viewModel.offerRepository.tracker).logEvent(bundle, "purchaseCancelDiscount")
}
