/*
 * Registers only the first purchase and its first product, with the plan string and the current
 * purchase arguments. list.first() throws on an empty list.
 */
package paywall

import com.android.billingclient.api.Purchase

suspend fun PurchaseSubmitCoroutine(viewModel: PaywallViewModel, list: List<Purchase>, str: String) {
    viewModel.purchaseTracker.registerPurchase(list.first(), list.first().products.first(), str, viewModel.purchaseArguments.value)
}
