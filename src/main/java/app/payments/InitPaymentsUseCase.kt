/*
 * Initializes payments for an origin screen and returns the user's premium status as a Response.
 * invoke drives the flow: it may load purchase parameters, waits for the billing connection
 * through connectAndSync, reads the premium state cached in the session, and picks fresh or cached
 * free-trial data before asking premiumRepository for the current status. Comparing the cached and
 * current status decides which flags it writes to sharedPreferences.prefs. Caught failures come
 * back as a Response rather than being thrown.
 */
package app.payments

import android.app.Application
import android.content.Context
import android.util.Log
import app.auth.PremiumChecker as PremiumRepository
import app.database.migrations.AppPreferences
import app.dispatch3.SubscriptionSyncer
import errors.errorResponse
import app.healthconnect2.AppRepository
import app.healthconnect2.BillingConnectionListener
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.PaywallShareHelper
import app.meal.sync.FetchExpirationDateUseCase
import app.session.SessionManager2
import premium.PlanType
import repository.PaywallShareDataRepository
import billing.FreeTrialManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import java.util.ArrayList
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class InitPaymentsUseCase @Inject constructor(
    private val billing: AppRepository,
    private val premiumRepository: PremiumRepository,
    private val sharedPreferences: AppPreferences,
    dailyRecordRepository: DailyRecordRepository2,
    subscriptionSyncer: SubscriptionSyncer,
    private val sessionManager: SessionManager2,
    private val context: Context,
    fetchExpirationDateUseCase: FetchExpirationDateUseCase,
    paywallShareHelper: PaywallShareHelper,
    paywallShareDataRepository: PaywallShareDataRepository,
    ) {

    /**
     * Connects the billing client, then starts a background subscription sync for ONBOARDING,
     * LOGIN and MENU_ACTIVITY. A connection error is only printed and the Success data is dropped,
     * so the caller continues either way.
     */
    suspend fun connectAndSync(origin: CompareViewHolder) {
        // Suspends until the billing client reports the connection result
        val response = suspendCancellableCoroutine<Response<*>> { continuation ->
            billing.billingClient.startConnection(BillingConnectionListener(continuation))
        }
        when (response) {
            is Response.Success -> response.data
            is Response.Error -> response.failure.printStackTrace()
        }

        val shouldSync = origin == CompareViewHolder.ONBOARDING ||
                origin == CompareViewHolder.LOGIN ||
                origin == CompareViewHolder.MENU_ACTIVITY

        if (shouldSync) {
            // Run async - don't block init flow
            CoroutineScope(Dispatchers.IO).launch {
                // The new scope has its own job, so cancelling the caller does not cancel this
                // sync, and invoke's premium check may run before it finishes.
                billing.syncSubscriptionNow()
            }
        }
    }

    /**
     * Copies purchase parameters from the Qonversion user model into User. Any exception is logged
     * and swallowed, so invoke goes on without them.
     */
    suspend fun setPurchaseParams() {
        val response = try {
            // Safe call to Qonversion API
            val userMap = billing.qonversion.getUserModel().toUser()
            User.setPurchaseParamaters(userMap)
            Response.Success(true)
        } catch (e: Exception) {
            Log.d("ERROR_QONVERSION", e.toString())
            e.printStackTrace()
            // Graceful degradation: continue without purchase params
            Response.Error(e)
        }
        when (response) {
            is Response.Success -> response.data
            is Response.Error -> ArrayList<Any>()
        }
    }

    suspend operator fun invoke(
        application: Application?,
        fromSettings: Boolean,
        origin: CompareViewHolder
    ): Response<*> {
        return try {
            Log.d("InitPayments", "===== INIT PAYMENETS USE CASE ====== ")
            if (application != null) setPurchaseParams()
            connectAndSync(origin)
            // Premium state cached in the session before this check. A missing user or any
            // exception counts as not premium, so a failed read can never reach the lost-premium
            // branch below.
            val premiumBefore = try {
                sessionManager.getCurrentUser()?.toUser()?.isPremium() ?: false
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }

            // True when more than 120 minutes (7,200,000 ms) have passed since the stored
            // timestamp. With no stored value, the default of -1 makes the gap huge, so data is
            // fetched. For example, a value stored at 10:00 and read at 11:30 gives 90 minutes, so
            // the cached data is used.
            val shouldFetch =
                ((Date().time - sharedPreferences.prefs.getLong(
                    "lastTimeFreeTrialDataWasCalled",
                    -1
                )) > 1000 * 60 * 120)
            // Fresh free-trial data is fetched only for MENU_ACTIVITY, PAYWALL or ONBOARDING when
            // the cache is stale. A result that is not a FreeTrialManager fails the cast and ends
            // in the generic exception catch.
            val isFreeTrialState =
                if ((origin == CompareViewHolder.MENU_ACTIVITY || origin == CompareViewHolder.PAYWALL || origin == CompareViewHolder.ONBOARDING) && shouldFetch) {
                    billing.fetchFreeTrialData() as FreeTrialManager?
                } else {
                    sharedPreferences.getFreeTrialResponse()
                }
            Log.d("FREETRIAL", "FREETRIAL REPSONSE ${isFreeTrialState}")

            val shouldFetchExpirationDate = fromSettings || origin == CompareViewHolder.PROFILE

            when (val bResp = premiumRepository.fetchPremiumStatus(origin)) {
                is Response.Success<*> -> {
                    // A Success whose data is not a Boolean throws at this cast and is handled by
                    // the outer catch.
                    val isPremium = bResp.data as Boolean
                    // The log shows the hasPurchaseLocal value from before the write. The flag is
                    // set only for premium users coming from LOGIN or from settings.
                    if (isPremium && (origin == CompareViewHolder.LOGIN || fromSettings)) {
                        Log.d(
                            "PREMIUM_USER_DEBUG",
                            "HAS PURCHASE LOCAL " + sharedPreferences.prefs.getBoolean("hasPurchaseLocal", false)
                        )
                        sharedPreferences.setHasPurchaseLocal(true)
                    }

                    // Stamps the time a premium user was seen with an active free trial.
                    if (isFreeTrialState != null && isFreeTrialState.isStateActive() && isPremium) {
                        sharedPreferences.prefs.edit()
                            .putLong("ARGS_LAST_PREMIUM_DATE_AB_TESTING", Date().time)
                            .apply()
                        Log.d(
                            "FREETRIAL",
                            "SETTING LAST PREMIUM TIME MILIS AB TESTING ${
                                sharedPreferences.prefs.getLong(
                                    "ARGS_LAST_PREMIUM_DATE_AB_TESTING",
                                    -1L
                                )
                            }"
                        )
                    }

                    // Sets ARGS_ITEMS_DELETED once, when the free trial has expired and the
                    // premium state changed. Nothing here clears the flag, so later calls skip
                    // this.
                    if (isFreeTrialState != null && isFreeTrialState.isStateExpiredFreeTrial() &&
                        premiumBefore != isPremium &&
                        !sharedPreferences.prefs.getBoolean("ARGS_ITEMS_DELETED", false)
                    ) {
                        sharedPreferences.prefs.edit()
                            .putBoolean("ARGS_ITEMS_DELETED", true)
                            .apply()
                    }
                    // Reached only when the user was premium before and is not now, outside the
                    // family plan. If hasPurchaseLocal is set, it logs PREMIUM_STATE_CHANGED and
                    // sets ARGS_FORCE_EXPIRED_VIEW.
                    if (premiumBefore != isPremium && !isPremium && sharedPreferences.premiumSource != PlanType.FAMILY_PLAN) {
                        if (sharedPreferences.prefs.getBoolean(
                                "hasPurchaseLocal",
                                false
                            )) {
                            // Registrar evento de Analytics

                            FirebaseAnalytics.getInstance(context).logEvent(
                                "PREMIUM_STATE_CHANGED",
                                android.os.Bundle()
                            )

                            Log.d(
                                "FREETRIAL",
                                "forceShownSubscriptionExpired true premiumBefore " + premiumBefore + " isPremium " + isPremium
                            )
                            sharedPreferences.prefs.edit()
                                .putBoolean("ARGS_FORCE_EXPIRED_VIEW", true).apply()
                        }
                    }
                    Response.Success(isPremium)
                }
                is Response.Error -> {
                    // Fall back to the premium state known before the check
                    Response.Success(premiumBefore)
                }
            }
        } catch (e: Failure) {
            // Failure is matched before the general catch and becomes a plain Response.Error.
            // Other exceptions go through errorResponse.
            e.printStackTrace()
            Response.Error(e)
        } catch (e: java.lang.Exception) {
            e.errorResponse(e)
        }
    }
}
