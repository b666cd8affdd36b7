/*
 * Starts a purchase through referralRepository for the given activity and billing client. A
 * successful result is discarded and a failure only has its stack trace printed, so nothing
 * reaches the caller.
 */
package paywall

import android.app.Activity
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.products.ProductBillingClient

internal class PurchaseLauncher(
    private val viewModel: PaywallViewModel,
    private val activity: Activity,
    private val client: ProductBillingClient
) {

    suspend fun run() {
        when (val purchase = viewModel.referralRepository.invoke(activity, client)) {
            is Response.Success<*> -> { /* no-op: side-effect only */}
            is Response.Error   -> purchase.failure.printStackTrace()
        }
    }
}
