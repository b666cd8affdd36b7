package app.subscription

import androidx.lifecycle.viewModelScope
import app.di.AppComponent2
import billing.BillingManager
import com.android.billingclient.api.PurchasesUpdatedListener
import com.dalrivo.technologies.Draleto.refactor.DraletoApplication
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.FamilyPlanApi
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.dataclass.FamilyPlanUIState
import com.google.firebase.firestore.SetOptions
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.tasks.await
import familyplan.FamilyPlanRepository
import retrofit2.Retrofit
import subscription.SubscriptionRepository
import java.util.Date

/**
 * The user's subscription as the menu and the cancellation flow see it: the store's current
 * subscription (SubscriptionRepository publishes it to SubscriptionStateHolder), the family plan
 * kept on the device, the notes for the premium reminder after the paywall, and the cancellation
 * reasons. The work runs in the tasks beside it (SubscriptionRefreshTask, PremiumNotificationTask,
 * DiscountNotificationTask, SendCancellationReasonTask).
 * Built by the default factory: the dependencies come from the application's singleton component.
 */
class SubscriptionViewModel : BaseViewModel() {

    private val component: AppComponent2
        get() = (DraletoApplication.appContext as GeneratedComponentManager<*>).generatedComponent() as AppComponent2

    private val billingManager = BillingManager()

    private val subscriptionRepository: SubscriptionRepository by lazy { SubscriptionRepository(billingManager) }

    private val familyPlanRepository: FamilyPlanRepository by lazy {
        FamilyPlanRepository(
            (component.familyPlanRetrofit.get() as Retrofit).create(FamilyPlanApi::class.java),
            component.sharedPreferences.get(),
            component.firebaseAuth.get(),
        )
    }

    /** The family plan kept on the device; null until the first refresh. */
    val familyPlanState: StateFlow<FamilyPlanUIState?> = MutableStateFlow(null)

    /**
     * Title and body of the premium reminder chosen after the paywall; null while none is set.
     */
    val premiumNotification = MutableStateFlow<Pair<String, String>?>(null)

    /** The discount (percent) the premium reminder offers; null while none is set. */
    val notificationDiscount = MutableStateFlow<Int?>(null)

    /**
     * Publishes the store's current subscription and the kept family plan.
     */
    suspend fun refreshSubscription() {
        try {
            // Without a store connection nothing is published, so the last known status stays.
            if (billingManager.connectedClient == null) {
                billingManager.connect(DraletoApplication.appContext, PurchasesUpdatedListener { _, _ -> })
            }
            if (billingManager.connectedClient != null) subscriptionRepository.syncSubscription()
        } catch (e: Exception) {
            registerFailureInCrashlytics(e, "subscription", "syncSubscription")
        }
        (familyPlanState as MutableStateFlow).value = FamilyPlanUIState(familyPlan = familyPlanRepository.getFamilyPlan())
    }

    fun setupNotificationPremium(title: String, body: String) {
        premiumNotification.value = Pair(title, body)
    }

    fun setupNotificationDiscount(discount: Int?) {
        notificationDiscount.value = discount
    }

    /**
     * Stores the reason the user gave for cancelling in CancellationReasonsNew. Errors come back as
     * Response.Error.
     */
    suspend fun sendCancellationReason(reason: String, otherText: String?): Response<Boolean?> = try {
        val auth = component.firebaseAuth.get()
        val data = hashMapOf<String, Any?>(
            "userID" to auth.currentUser?.uid,
            "reason" to reason,
            "otherReason" to otherText,
            "date" to Date(),
        )
        val collection = component.firestore.get().collection("CancellationReasonsNew")
        collection.document().set(data, SetOptions.merge()).await()
        Response.Success(true)
    } catch (error: Exception) {
        Response.Error(Failure.FirebaseError(error.message.toString()))
    }
}
