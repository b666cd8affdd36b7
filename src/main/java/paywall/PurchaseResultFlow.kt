/*
 * Completes a pending purchase through the discount repository and emits the result into a
 * LiveData scope. A Success emits its data, and any other response emits null.
 */
package paywall

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.products.ProductBillingClient

class PurchaseResultFlow(
    private val viewModel: PaywallViewModel,
    private val activity: FragmentActivity,
    private val product: ProductBillingClient
) {
    suspend fun collect(scope: LiveDataScope<Any?>) {
        // With no pending purchase, nothing is emitted and the scope keeps its current value.
        val purchase = viewModel.pendingPurchase ?: return
        // This requires connect to have stored a client first; a null client throws
        // NullPointerException here.
        val billingClient = viewModel.billingClient!!
        val result = viewModel.discountRepository.processPurchase(activity, purchase, product, billingClient)
        if (result is Response.Success<*>) {
            scope.emit(result.data)
        } else {
            scope.emit(null)
        }
    }
}
