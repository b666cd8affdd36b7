/*
 * Finds the available product whose store ID matches the given UI state and starts billing for it
 * on the activity. When the view model, its product list or a match is missing, nothing happens.
 */
package app.paywall

import androidx.activity.ComponentActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.dataclass.PaywallProductUiState
import kotlin.jvm.internal.Ref
import paywall.PaywallViewModel
import kotlinx.coroutines.CoroutineScope

class SelectPlanHandler(
    val viewModelRef: Ref.ObjectRef<PaywallViewModel?>,
    val activity: ComponentActivity?,
    val productState: PaywallProductUiState?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel2 = viewModelRef.element
        val products = viewModel2?.availableProducts?.value
        val product = products?.firstOrNull { p -> p.storeID == productState?.storeID }
        product?.let {
            val viewModel = viewModelRef.element!!
            // Once a match is found, the activity must be non-null.
            viewModel.launchBilling(activity!!, it)
        }
    }
}
