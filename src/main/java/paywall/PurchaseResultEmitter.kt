/*
 * Runs a purchase through referralRepository and emits the outcome into a LiveData scope. On
 * success it emits the payload as is; on failure it prints the stack trace and emits false. Each
 * call that returns yields one value.
 */
package paywall

import android.app.Activity
import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.products.ProductBillingClient

internal class PurchaseResultEmitter(
    private val viewModel: PaywallViewModel,
    private val activity: Activity,
    private val client: ProductBillingClient
) {

    suspend fun run(scope: LiveDataScope<Any?>) {
        when (val purchase = viewModel.referralRepository.invoke(activity, client)) {
            is Response.Success<*> -> scope.emit(purchase.data)
            is Response.Error -> {
                purchase.failure.printStackTrace()
                scope.emit(false)
            }
        }
    }
}
