/*
 * Logs a purchaseCancelDiscount event that pairs the pending purchase's first product with the new
 * purchase string; with no pending purchase or product, the old value is an empty string.
 */
package paywall

import logging.debugLog
import androidx.core.os.bundleOf

fun PurchaseCancelLogging(viewModel: PaywallViewModel, newPurchase: String) {
    val oldPurchase = viewModel.pendingPurchase?.products?.firstOrNull()?.toString() ?: ""
    val bundle = bundleOf("oldPurchase" to oldPurchase).apply {
        putString("newPurchase", newPurchase)
    }
    debugLog(StringBuilder("------------ tapPurchaseCancel ").append(bundle), " ------------", "LogEvent", viewModel.offerRepository.tracker).logEvent(bundle, "purchaseCancelDiscount")
}
