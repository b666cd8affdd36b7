package account

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.database.migrations.AppPreferences
import app.di.AppComponent2
import billing.BillingManager
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.PurchasesUpdatedListener
import com.dalrivo.technologies.Draleto.refactor.DraletoApplication
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import subscription.SubscriptionRepository
import kotlin.coroutines.CoroutineContext

/**
 * The account screens' view model: the appearance settings (through the user's preferences), the
 * change-of-email flow (the new email and the password the user confirmed, then the check that
 * the new address was verified) and the store's subscriptions and offers for the cancel flow.
 * Built by the default factory: the dependencies come from the application's singleton component.
 */
class AccountViewModel : ViewModel() {

    private val component: AppComponent2
        get() = (DraletoApplication.appContext as GeneratedComponentManager<*>).generatedComponent() as AppComponent2

    /** The signed-in user's account; its data source holds the user's preferences. */
    val accountRepository: AccountRepository by lazy { AccountRepository(component.userRepository()) }

    private val preferences: AppPreferences
        get() = accountRepository.dataSource.preferences

    private val firebaseAuth: FirebaseAuth
        get() = component.firebaseAuth.get()

    private val billingManager = BillingManager()

    /** The view model's own context, for liveData builders that must end with it. */
    val coroutineContext: CoroutineContext get() = viewModelScope.coroutineContext

    // ----------------- Appearance -----------------

    /** Stores the push-notifications switch. */
    fun setAllowNotifications(allow: Boolean) {
        preferences.allowNotifications = allow
    }

    // ----------------- The account screen -----------------

    /**
     * Signs the account out (the plan's forced logout) and emits true once done, so the plan can
     * open the onboarding (MenuViewModel.challengeEvent does the same for the menu).
     */
    fun logout(): LiveData<Boolean> = liveData(coroutineContext) {
        firebaseAuth.signOut()
        emit(true)
    }

    /** The account screen's flag the screen's actions set and clear. */
    val accountState = MutableStateFlow(false)

    /** The registered user, with the membership the user's document carries. */
    suspend fun getUserWithActiveMembership(): Response<User?> = accountRepository.getUserStatus()

    // ----------------- Change of email -----------------

    /** The address the user asked to move the account to; set before the check screen opens. */
    var newEmail: String? = null

    /** The password the user confirmed their identity with. */
    var currentPassword: String? = null

    /** The same password, under the name the change-email screen stores it by. */
    var password: String?
        get() = currentPassword
        set(value) {
            currentPassword = value
        }

    /** The signed-in account once it carries [newEmail]; the screen clears it with null. */
    val verifiedUser = MutableStateFlow<FirebaseUser?>(null)

    /**
     * Reloads the signed-in account every few seconds until its email is [newEmail] (the user
     * followed the link sent to the new address), then publishes it in [verifiedUser].
     */
    suspend fun observeEmailVerification() {
        val email = newEmail ?: return
        while (true) {
            val user = firebaseAuth.currentUser ?: return
            try {
                user.reload().await()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val current = firebaseAuth.currentUser
            if (current?.email.equals(email, ignoreCase = true)) {
                verifiedUser.value = current
                return
            }
            delay(EMAIL_CHECK_INTERVAL_MS)
        }
    }

    /**
     * Signs in again with the new address and the confirmed password: succeeds (true) once the
     * account's email is [newEmail], then stores the address on the user's document; false while
     * the new address is not verified yet.
     */
    fun validateEmail(newEmail: String, currentPassword: String): LiveData<Response<Boolean>> =
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            emit(
                try {
                    val user = firebaseAuth.currentUser ?: throw IllegalStateException("No user signed in")
                    user.reauthenticate(EmailAuthProvider.getCredential(newEmail, currentPassword)).await()
                    user.reload().await()
                    val current = firebaseAuth.currentUser
                    val verified = current?.email.equals(newEmail, ignoreCase = true)
                    if (verified) {
                        verifiedUser.value = current
                        accountRepository.dataSource.updateUserFields(mapOf("email" to newEmail))
                    }
                    Response.Success(verified)
                } catch (e: Exception) {
                    Response.Error(e)
                }
            )
        }

    // ---- s9d5: the change-of-email screen's save (UpdateEmailFragment)

    /**
     * Confirms the user's identity with the current address and [password], then has Firebase
     * send a verification link to [newEmail]; the address changes once the link is opened (the
     * check-your-email screen waits for that, observeEmailVerification). Emits Success(true) once
     * the link is sent. Failures, as the update-email screen's observer reads them:
     * ErrorWithMessage "noFirebaseUserAvailable" (no signed-in email user), "cannotReauthenticate"
     * (wrong password), "networkConnection"; an address already in use stays Firebase's collision
     * exception.
     */
    fun updateEmail(newEmail: String, password: String): LiveData<Response<Boolean>> =
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            val user = firebaseAuth.currentUser
            val currentEmail = user?.email
            if (user == null || currentEmail.isNullOrEmpty()) {
                emit(Response.Error(com.dalrivo.technologies.Draleto.refactor.core.bases.Failure.ErrorWithMessage("noFirebaseUserAvailable")))
                return@liveData
            }
            val reauthenticated = try {
                user.reauthenticate(EmailAuthProvider.getCredential(currentEmail, password)).await()
                null
            } catch (e: com.google.firebase.FirebaseNetworkException) {
                "networkConnection"
            } catch (e: Exception) {
                "cannotReauthenticate"
            }
            if (reauthenticated != null) {
                emit(Response.Error(com.dalrivo.technologies.Draleto.refactor.core.bases.Failure.ErrorWithMessage(reauthenticated)))
                return@liveData
            }
            emit(
                try {
                    user.verifyBeforeUpdateEmail(newEmail).await()
                    Response.Success(true)
                } catch (e: com.google.firebase.FirebaseNetworkException) {
                    Response.Error(com.dalrivo.technologies.Draleto.refactor.core.bases.Failure.ErrorWithMessage("networkConnection"))
                } catch (e: Exception) {
                    Response.Error(e)
                }
            )
        }

    // ----------------- Subscriptions and offers -----------------

    /** Set while a purchase of an offer is in progress. */
    val loadingFlow = MutableStateFlow(false)

    /** The offers the store lists for the user's current subscription products. */
    val offers = MutableStateFlow<List<ProductDetails.SubscriptionOfferDetails>>(emptyList())

    private suspend fun connectBilling() {
        if (billingManager.connectedClient == null) {
            // Purchase updates are handled by the screens' own listener.
            billingManager.connect(DraletoApplication.appContext, PurchasesUpdatedListener { _, _ -> })
        }
    }

    /** Publishes the store's current subscription (SubscriptionStateHolder). */
    fun fetchBillingSubscriptions() {
        viewModelScope.launch(Dispatchers.IO) {
            connectBilling()
            SubscriptionRepository(billingManager).syncSubscription()
        }
    }

    /** Loads the offers of the products the user is subscribed to. */
    fun getOffers() {
        viewModelScope.launch(Dispatchers.IO) {
            connectBilling()
            val productIds = billingManager.queryActivePurchases().flatMap { it.products }.distinct()
            offers.value = if (productIds.isEmpty()) emptyList()
            else billingManager.queryProductDetails(productIds)
                .flatMap { it.subscriptionOfferDetails ?: emptyList() }
        }
    }

    /** Loads the offers again and ends any purchase in progress. */
    fun refreshOffers() {
        loadingFlow.value = false
        getOffers()
    }

    private companion object {
        const val EMAIL_CHECK_INTERVAL_MS = 3_000L
    }
}
