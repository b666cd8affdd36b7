/*
 * Runs as a suspend block with a coroutine scope and acts on the current purchase result. A
 * completed purchase sets the in-progress flag. If the product has a store ID, it also asks the
 * view model to replace the subscription, passing two callbacks and a redirect action built from
 * the context and the same flag. A failed purchase passes its billing result to the view model.
 * Cancelled, already-owned and processing states only print a log line, and idle and pending
 * states do nothing.
 */
package app.paywall

import android.content.Context
import app.healthconnect2.PurchaseAlreadyOwnedState
import app.healthconnect2.PurchaseCancelledState
import app.healthconnect2.PurchaseCompletedState
import app.healthconnect2.PurchaseFailedState
import app.healthconnect2.PurchaseIdleState
import app.healthconnect2.PurchasePendingState
import app.healthconnect2.PurchaseLoadingState as PurchaseProcessingState
import app.healthconnect2.PurchaseResult
import app.ui.compose2.SplashRedirectAction
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.dataclass.PaywallProductUiState
import kotlin.jvm.internal.Ref
import paywall.PaywallViewModel
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState

class PurchaseResultHandler(
    val purchaseResult: MutableState<PurchaseResult?>?,
    val viewModelRef: Ref.ObjectRef<PaywallViewModel?>,
    val productState: PaywallProductUiState?,
    val purchaseInProgress: MutableState<Boolean>,
    val context: Context
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A null holder reads as a null value, which matches no branch, so nothing happens.
        val value = purchaseResult?.value
        when {
            value is PurchaseCompletedState -> {
                // The flag is set before the replacement starts, and the same MutableState goes to
                // the redirect action.
                purchaseInProgress.value = true
                val purchases = value.purchases
                val currentStoreId = productState?.storeID
                // With no store ID the flag stays true and no replacement is requested.
                if (currentStoreId != null) {
                    // The view model ref must be set here, because it is dereferenced with !!.
                    val viewModel = viewModelRef.element!!
                    viewModel.replaceSubscription(
                        purchases,
                        currentStoreId,
                        ProviderSwitch(
                            15
                        ),
                        ProviderSwitch(
                            15
                        ),
                        SplashRedirectAction(
                            context, purchaseInProgress,
                            2
                        )
                    )
                }
            }
            value is PurchaseCancelledState -> {
                println("USER CANCELED (se ejecuta solo una vez por cambio)")
            }
            value is PurchaseAlreadyOwnedState -> {
                println("ALREADY OWNED (se ejecuta solo una vez por cambio)")
            }

            value is PurchaseFailedState -> {
                val result = value.billingResult
                val viewModel = viewModelRef.element!!
                viewModel.onBillingResult(result)
            }
            value is PurchaseProcessingState -> {
                println("LAODINGGGGG (se ejecuta solo una vez por cambio)")
            }
            value is PurchaseIdleState -> {
            }
            value is PurchasePendingState -> {
            }
        }
    }
}
