package billing

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.products.ProductBillingClient
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The app's wrapper around the Play Billing client: connects it, looks up the store's product
 * details, launches purchase and subscription-change flows and acknowledges bought purchases.
 *
 * Everything goes through the real library. Where no store answers (no Play Store app to bind to,
 * as under Robolectric) the connection does not come up: connect() gives null, no product or
 * purchase is ever found, and every flow below returns without buying or granting anything.
 */
class BillingManager {

    /** The last client whose connection came up; purchase() and the repositories use it. */
    @Volatile
    var connectedClient: BillingClient? = null
        private set

    /**
     * Builds a client that reports purchase updates to listener and connects it. Returns the
     * client once the store has answered OK, or null when the setup failed, the service
     * disconnected before answering, or no answer came within the timeout.
     */
    suspend fun connect(context: Context, listener: PurchasesUpdatedListener): BillingClient? {
        val client = BillingClient.newBuilder(context)
            .setListener(listener)
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts()
                    .build()
            )
            .build()
        val result = try {
            withTimeoutOrNull(CONNECT_TIMEOUT_MS) {
                suspendCancellableCoroutine<BillingResult> { cont ->
                    client.startConnection(object : BillingClientStateListener {
                        override fun onBillingSetupFinished(billingResult: BillingResult) {
                            if (cont.isActive) cont.resume(billingResult)
                        }

                        override fun onBillingServiceDisconnected() {
                            if (cont.isActive) {
                                cont.resume(
                                    BillingResult.newBuilder()
                                        .setResponseCode(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
                                        .build()
                                )
                            }
                        }
                    })
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "billing connection failed", e)
            null
        }
        if (result?.responseCode == BillingClient.BillingResponseCode.OK && client.isReady) {
            connectedClient = client
            return client
        }
        Log.d(TAG, "billing not available: ${result?.responseCode} ${result?.debugMessage}")
        client.endConnection()
        return null
    }

    /**
     * Starts the store's purchase flow for product on the connected client. Success carries the
     * launch result; without a connection, an unknown product or a refused launch it is an Error.
     */
    suspend fun purchase(activity: FragmentActivity?, product: ProductBillingClient): Response<BillingResult> {
        val client = connectedClient
            ?: return Response.Error(Failure.GooglePlayServicesError("billing is not connected"))
        if (activity == null) return Response.Error(Failure.InconsistentData())
        val result = launchFlow(activity, client, product, null)
            ?: return Response.Error(Failure.GooglePlayServicesError("product ${product.storeID} not found in the store"))
        return if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            Response.Success(result)
        } else {
            Response.Error(Failure.GooglePlayServicesError(result.debugMessage))
        }
    }

    /** Starts the purchase flow for product; does nothing without a ready client or product. */
    suspend fun launchPurchase(activity: Activity, billingClient: BillingClient?, product: ProductBillingClient) {
        if (billingClient == null || !billingClient.isReady) return
        launchFlow(activity, billingClient, product, null)
    }

    /**
     * Replaces the user's current subscription by product with the given replacement mode. Needs
     * the current subscription's purchase token: without an active subscription, a ready client
     * or the product, nothing is launched.
     */
    suspend fun launchSubscriptionUpdate(
        activity: Activity,
        billingClient: BillingClient?,
        product: ProductBillingClient,
        replacementMode: Int
    ) {
        if (billingClient == null || !billingClient.isReady) return
        val current = queryActivePurchases(billingClient)
            .firstOrNull { it.purchaseState == Purchase.PurchaseState.PURCHASED } ?: return
        val update = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
            .setOldPurchaseToken(current.purchaseToken)
            .setSubscriptionReplacementMode(replacementMode)
            .build()
        launchFlow(activity, billingClient, product, update)
    }

    /**
     * After a purchase update: a bought (not pending) purchase that is not acknowledged yet is
     * acknowledged, so the store keeps it. Any other result or purchase is left alone.
     */
    suspend fun handleBillingResult(result: BillingResult, purchase: Purchase?) {
        if (result.responseCode != BillingClient.BillingResponseCode.OK || purchase == null) return
        acknowledge(purchase)
    }

    /** Acknowledges a bought purchase once; true when it is (or already was) acknowledged. */
    suspend fun acknowledge(purchase: Purchase): Boolean {
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return false
        if (purchase.isAcknowledged) return true
        val client = connectedClient ?: return false
        val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        return client.acknowledgePurchase(params).responseCode == BillingClient.BillingResponseCode.OK
    }

    /**
     * The store's current subscriptions of the user. An unready client or a failed query gives
     * an empty list.
     */
    suspend fun queryActivePurchases(billingClient: BillingClient? = connectedClient): List<Purchase> {
        if (billingClient == null || !billingClient.isReady) return emptyList()
        val result = billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        )
        if (result.billingResult.responseCode != BillingClient.BillingResponseCode.OK) return emptyList()
        return result.purchasesList
    }

    /**
     * The store's details of the given subscription products; empty without a ready client or
     * when the query fails.
     */
    suspend fun queryProductDetails(storeIds: List<String>, billingClient: BillingClient? = connectedClient): List<ProductDetails> {
        if (billingClient == null || !billingClient.isReady || storeIds.isEmpty()) return emptyList()
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(
                storeIds.map {
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(it)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                }
            )
            .build()
        val result = billingClient.queryProductDetails(params)
        if (result.billingResult.responseCode != BillingClient.BillingResponseCode.OK) return emptyList()
        return result.productDetailsList.orEmpty()
    }

    // Null when the product is not in the store; otherwise the launch result. The flow is launched
    // on the main thread, as the library requires.
    private suspend fun launchFlow(
        activity: Activity,
        client: BillingClient,
        product: ProductBillingClient,
        update: BillingFlowParams.SubscriptionUpdateParams?
    ): BillingResult? {
        val details = queryProductDetails(listOf(product.storeID), client).firstOrNull() ?: return null
        val offerToken = details.subscriptionOfferDetails?.firstOrNull()?.offerToken ?: return null
        val builder = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(
                listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(details)
                        .setOfferToken(offerToken)
                        .build()
                )
            )
        if (update != null) builder.setSubscriptionUpdateParams(update)
        return withContext(Dispatchers.Main) { client.launchBillingFlow(activity, builder.build()) }
    }

    companion object {
        private const val TAG = "BillingManager"
        private const val CONNECT_TIMEOUT_MS = 15_000L
    }
}
