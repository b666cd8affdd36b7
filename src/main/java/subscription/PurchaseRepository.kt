package subscription

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import billing.BillingManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.products.ProductBillingClient

/**
 * The user's purchases as the store reports them. The user is premium only while the store lists a
 * bought (not pending) subscription; with no store connection there is none, so the answer is
 * "not premium".
 */
class PurchaseRepository(private val billingManager: BillingManager) {

    /**
     * Success(true) while the store lists a bought subscription, Success(false) otherwise (also
     * when billing is not connected). forceRefresh and showLoading are the caller's display
     * choices: the store is asked each time.
     */
    suspend fun checkSubscriptionStatus(forceRefresh: Boolean, showLoading: Boolean): Response<Boolean> {
        return try {
            Response.Success(isPremium(billingManager.queryActivePurchases()))
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    /**
     * Sorts the purchases of an update: a bought one (of storeId, when given) is acknowledged and
     * calls onSuccess; a pending one calls onPending; anything else, including no purchase or a
     * failed acknowledgement, calls onError.
     */
    suspend fun handlePurchases(
        purchases: List<Purchase>,
        storeId: String?,
        onSuccess: () -> Unit,
        onPending: () -> Unit,
        onError: () -> Unit
    ) {
        val purchase = purchases.firstOrNull { storeId == null || it.products.contains(storeId) }
        when (purchase?.purchaseState) {
            Purchase.PurchaseState.PURCHASED -> if (billingManager.acknowledge(purchase)) onSuccess() else onError()
            Purchase.PurchaseState.PENDING -> onPending()
            else -> onError()
        }
    }

    /** Starts the store's purchase flow for product; see BillingManager.purchase. */
    suspend fun purchase(activity: Activity, product: ProductBillingClient): Response<BillingResult> {
        return billingManager.purchase(activity as? FragmentActivity, product)
    }

    /**
     * Asks the store again for the user's subscriptions and acknowledges bought ones the app has
     * not acknowledged yet. Success(true) when one is active; an Error without a ready client.
     */
    suspend fun restorePurchases(billingClient: BillingClient?): Response<Boolean> {
        if (billingClient == null || !billingClient.isReady) {
            return Response.Error(Failure.GooglePlayServicesError("billing is not connected"))
        }
        val purchases = billingManager.queryActivePurchases(billingClient)
        purchases.forEach { billingManager.acknowledge(it) }
        return Response.Success(isPremium(purchases))
    }

    private fun isPremium(purchases: List<Purchase>): Boolean =
        purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }
}
