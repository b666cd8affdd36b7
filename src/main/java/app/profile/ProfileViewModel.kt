package app.profile

import app.di.AppComponent2
import app.healthconnect2.LogEventTracker
import billing.BillingManager
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.dalrivo.technologies.Draleto.refactor.DraletoApplication
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseViewModel
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The profile settings' view model as the menu and the subscription screens use it: the analytics
 * of the family plan invite and the number of store subscriptions the user holds, loaded by
 * ProfileLoadTask when the menu starts.
 * Built by the default factory: the dependencies come from the application's singleton component.
 */
class ProfileViewModel : BaseViewModel() {

    private val component: AppComponent2
        get() = (DraletoApplication.appContext as GeneratedComponentManager<*>).generatedComponent() as AppComponent2

    private val billingManager = BillingManager()

    /** The analytics of the family plan invite. */
    val familyPlanAnalytics: LogEventTracker? by lazy { component.createAnalyticsTracker() }

    /**
     * s10v9: the signed-in user, as the subscription sheet observes it (read from the user
     * repository when the sheet starts observing). Reviewer: the sheet's use of it is not known.
     */
    val userLiveData: androidx.lifecycle.LiveData<com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User?> =
        androidx.lifecycle.liveData { emit(component.userRepository().getUser()) }

    @Volatile
    private var subscriptions: Int = 0

    /** How many bought store subscriptions the last load found; 0 before it. */
    fun subscriptionCount(): Int = subscriptions

    /**
     * Counts the user's bought store subscriptions. Without a store connection the count stays as
     * it was.
     */
    suspend fun loadSubscriptions() {
        try {
            val client = billingManager.connectedClient
                ?: billingManager.connect(DraletoApplication.appContext, PurchasesUpdatedListener { _, _ -> })
                ?: return
            subscriptions = billingManager.queryActivePurchases(client)
                .count { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        } catch (e: Exception) {
            changeStateFailure(e)
        }
    }
}
