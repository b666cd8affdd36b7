/*
 * Starts the billing flow for one product with the given billing mode. It calls onComplete as soon
 * as the launch call returns.
 */
package paywall

import android.app.Activity
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.products.ProductBillingClient

class PurchaseLauncher2(
    private val viewModel: PaywallViewModel,
    private val activity: Activity,
    private val product: ProductBillingClient,
    private val billingMode: Int,
    private val onComplete: () -> Unit
) {
    suspend fun launch() {
        viewModel.billingFlow.launchBillingFlow(activity, product, billingMode)
        onComplete()
    }
}
