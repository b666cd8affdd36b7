package app.healthconnect2

import android.content.Context
import app.database.migrations.AppPreferences
import billing.BillingManager
import billing.FreeTrialManager
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.acknowledgePurchase
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.products.ProductBillingClient
import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.RenevueDraletoApi
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.LogServices
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.dataclass.PurchaseRequest
import com.google.firebase.Timestamp
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.tasks.await
import products.ProductsState

/**
 * The app's purchases and entitlements: the store's products and purchases (through [billingClient]
 * and [BillingManager]), the coupon in the user's document, the purchase report to the backend,
 * the kept free-trial state and the remote app config.
 *
 * The purchase-validation SDK the app used for entitlements is not part of this build, so that
 * source grants nothing: no entitlement, and a restore finds no subscription. Premium comes only
 * from a store purchase or a coupon still running.
 */
class AppRepository @Inject constructor(
    val context: Context,
    val billingClient: BillingClient,
    private val billingManager: BillingManager,
    val logServices: LogServices,
    val logEventTracker: LogEventTracker,
    private val userRepository: UserRepository,
    private val preferences: AppPreferences,
    private val revenueApi: RenevueDraletoApi,
    private val remoteConfig: FirebaseRemoteConfig,
) {

    /** The entitlement source's view of the user: the signed-in user, whose purchase params it carries. */
    val qonversion = EntitlementUser()

    inner class EntitlementUser {
        suspend fun getUserModel(): User =
            userRepository.getUser() ?: throw Failure.QonversionError("No user")
    }

    /** The user's entitlement from the entitlement source; none in this build. */
    suspend fun fetchEntitlement(): Response<QEntitlement?> = Response.Success(null)

    /** Whether restoring through the entitlement source finds an active subscription. */
    suspend fun restoreQonversionSubscription(): Response<Boolean> =
        when (val entitlement = fetchEntitlement()) {
            is Response.Success -> Response.Success(entitlement.data != null)
            is Response.Error -> entitlement
        }

    /** Whether the coupon in the user's document ("fechaFinCupon") still runs. */
    suspend fun isCouponPremiumActive(userId: String): Response<Boolean> =
        when (val doc = userRepository.fetchUserDocument(userId)) {
            is Response.Success -> {
                val end = (doc.data?.get("fechaFinCupon") as? Timestamp)?.toDate()
                Response.Success(end != null && end.after(Date()))
            }
            is Response.Error -> doc
        }

    /** The store's bought (not pending) subscriptions; empty when the store does not answer. */
    suspend fun getPlayBillingPurchases(): Response<List<Purchase>> = try {
        Response.Success(billingManager.queryActivePurchases(billingClient)
            .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED })
    } catch (e: Exception) {
        Response.Error(e)
    }

    /** Reads the store's subscriptions again; a bought one marks a local purchase. Success(true) when one is found. */
    suspend fun refreshSubscriptions(): Response<Boolean> =
        when (val purchases = getPlayBillingPurchases()) {
            is Response.Success -> {
                if (purchases.data.isNotEmpty()) preferences.setHasPurchaseLocal(true)
                Response.Success(purchases.data.isNotEmpty())
            }
            is Response.Error -> purchases
        }

    suspend fun syncSubscriptionNow(): Response<Boolean> = refreshSubscriptions()

    /** Acknowledges a bought purchase once, so the store keeps it; true when it is (or was) acknowledged. */
    suspend fun acknowledgePurchase(purchase: Purchase): Response<Boolean> = try {
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            Response.Success(false)
        } else if (purchase.isAcknowledged) {
            Response.Success(true)
        } else {
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            Response.Success(billingClient.acknowledgePurchase(params).responseCode == BillingClient.BillingResponseCode.OK)
        }
    } catch (e: Exception) {
        Response.Error(e)
    }

    /** Reports a store purchase to the backend for the signed-in user. */
    suspend fun sendPurchaseRequest(request: PurchaseRequest): Response<Boolean> = try {
        val user = userRepository.getUser() ?: throw Failure.UserSessionsError("No user")
        val response = revenueApi.postPurchase("Bearer ${preferences.getFirebaseTokenId()}", user.userID, request)
        if (response.isSuccessful) Response.Success(true)
        else Response.Error(Failure.FirebaseError(response.errorBody()?.string() ?: ""))
    } catch (e: Exception) {
        Response.Error(e)
    }

    /**
     * The free-trial state, kept with the time it was read. The subscription's details come from
     * the backend's store record, which this build does not read: the kept state stands while the
     * store still holds a bought subscription, and is cleared otherwise (whether a trial was bought
     * before stays as kept).
     */
    suspend fun fetchFreeTrialData(): FreeTrialManager? {
        val state = preferences.getFreeTrialResponse() ?: FreeTrialManager()
        val bought = (getPlayBillingPurchases() as? Response.Success)?.data.orEmpty()
        if (bought.isEmpty()) state.updatePurchase(null)
        preferences.setFreeTrialResponse(state)
        preferences.setLastTimeFreeTrialDataWasCalled(Date().time)
        return state
    }

    /** The paywall's products as the store prices them; empty without a store. */
    suspend fun queryProducts(): Response<ArrayList<ProductBillingClient>> = try {
        Response.Success(ProductsState(billingManager).getProducts())
    } catch (e: Exception) {
        Response.Error(e)
    }

    /**
     * Fetches and activates the remote app config (over [defaults] when given) and returns the
     * values of [keys] (none when null).
     */
    suspend fun fetchAppConfig(keys: List<String>?, defaults: Map<String, Any>?): Response<Map<String, String>> = try {
        if (defaults != null) remoteConfig.setDefaultsAsync(defaults).await()
        remoteConfig.fetchAndActivate().await()
        Response.Success(keys.orEmpty().associateWith { remoteConfig.getString(it) })
    } catch (e: Exception) {
        Response.Error(e)
    }

    /** Loads the app config, then the store's subscriptions; Success(true) when a subscription is found. */
    suspend fun loadAppState(): Response<Boolean> {
        val config = fetchAppConfig(null, null)
        if (config is Response.Error) return config
        return refreshSubscriptions()
    }
}
