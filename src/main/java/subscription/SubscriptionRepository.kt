package subscription

import android.app.Application
import billing.BillingManager
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import main.SubscriptionStateHolder
import paywalldata.SubscriptionStatus

/**
 * Brings up billing for the paywall and keeps SubscriptionStateHolder in step with the store.
 */
class SubscriptionRepository(private val billingManager: BillingManager) {

    /**
     * Connects billing (if not yet connected) and tells listener whether the store lists a bought
     * subscription; for the family plan only a family plan subscription counts. A test or free
     * account is not asked for and reported as not premium. No store connection: not premium.
     */
    suspend fun initialize(
        application: Application,
        isFamilyPlan: Boolean,
        isTestOrFree: Boolean,
        listener: InitializationListener
    ) {
        if (isTestOrFree) {
            listener.onInitialized(false)
            return
        }
        if (billingManager.connectedClient == null) {
            // Purchase updates are handled by the paywall screens' own listener.
            billingManager.connect(application, PurchasesUpdatedListener { _, _ -> })
        }
        val bought = billingManager.queryActivePurchases()
            .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            .filter { !isFamilyPlan || it.products.any { id -> id.startsWith("family_plan") } }
        listener.onInitialized(bought.isNotEmpty())
    }

    /**
     * Publishes the store's current subscription to SubscriptionStateHolder: its product as the
     * status, or null when there is none.
     */
    suspend fun syncSubscription() {
        val active = billingManager.queryActivePurchases()
            .firstOrNull { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        SubscriptionStateHolder.state.value = active?.let { SubscriptionStatus(purchase = it.products.firstOrNull()) }
    }
}
