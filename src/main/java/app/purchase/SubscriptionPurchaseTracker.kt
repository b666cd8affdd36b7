/*
 * Records a completed subscription purchase: handlePurchase validates it through the user
 * repository, starts analytics tracking on a separate IO coroutine without waiting for it, then
 * acknowledges the purchase and refreshes subscriptions. trackSubscriptionPurchase drops a call
 * that comes within one second of the previous one, using a timestamp kept in shared preferences.
 * It then turns the optional SubscriptionPurchaseV2 into a decimal price, currency, product and
 * order id, and reports them to TikTok, Facebook and Firebase, choosing free-trial or
 * immediate-purchase events by plan type. After that it sends a PurchaseRequest with the Firebase
 * app instance id and device metadata to the purchase API, and any exception on the way ends
 * tracking with a CrashReporter report.
 */
package app.purchase

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import app.ads.AdvertisingIdHelper
import app.constants.AppConstants
import app.database.migrations.AppPreferences
import app.healthconnect2.AppRepository
import app.healthconnect2.LogEventTracker
import app.healthconnect2.UserRepository
import app.support.SupportHelper
import app.tasks.failure.CrashReporter
import billing.StoreRegion
import com.android.billingclient.api.Purchase
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.LineItem
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.RecurringPrice
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.SubscriptionPurchaseV2
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.PurchaseArguments
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.dataclass.MetadataPurchase
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.dataclass.PaywallProductUiState
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.dataclass.PurchaseRequest
import com.tiktok.TikTokBusinessSdk
import com.tiktok.appevents.base.TTBaseEvent
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

private const val LOG_TAG = "PURCHASESUBSCRIPTION"

/**
 * Every dependency except sharedPreferences is private, yet trackSubscriptionPurchase reads all of
 * them through its tracker argument, which handlePurchase fills with this same instance.
 */
class SubscriptionPurchaseTracker(
    private val purchaseApi: AppRepository,
    private val userService: UserRepository,
    private val context: Context,
    private val analyticsManager: LogEventTracker,
    private val draletoUtils: SupportHelper,
    val sharedPreferences: AppPreferences,
){

    /**
     * Suspends while awaiting the Firebase app instance id and the repository calls, so it must
     * run in a coroutine; exceptions never leave it, because the outer catch takes them all.
     */
    suspend fun trackSubscriptionPurchase(
        tracker: SubscriptionPurchaseTracker,
        subscriptionId: String?,
        purchaseToken: String?,
        data: SubscriptionPurchaseV2?,
        planType: String?,
        purchaseArguments: PurchaseArguments?
    ) {
        try {
            // Only allow one call every second
            val sharedPreferences = tracker.sharedPreferences
            // With no stored value the default -1 becomes a moment just before the epoch, so a
            // first call sees a gap of decades and goes on.
            val lastPurchaseParams = Date(
                sharedPreferences.prefs.getLong(
                    "lastDatePurchaseParams",
                    -1
                )
            )
            val currentTime = Date()
            // abs makes a stored time up to one second in the future block too; e.g. stored 10.000
            // s and now 10.400 s give 0.4, and the call returns.
            val seconds: Double =
                abs(lastPurchaseParams.time - currentTime.time).toDouble() / 1000
            if (seconds < 1) return

            // The new timestamp is saved before any tracking, so a call that later fails still
            // blocks calls in the following second.
            val timeStamp = Date().time
            val editor = sharedPreferences.prefs.edit()
            editor.putLong("lastDatePurchaseParams", timeStamp)
            editor.apply()
            Log.d(LOG_TAG, "seconds : $seconds")
            //------------------------------------------------------------------------------------------------
            val user = tracker.userService.getUser()!!
            // handlePurchase passes data as null, so on that path region, price, currency, product
            // and order id all take these fallback values.
            val regionCode = data?.regionCode ?: ""
            val lineItem: LineItem? =
                data?.lineItems?.firstOrNull()
            val price: RecurringPrice? = lineItem?.autoRenewingPlan?.recurringPrice
            // A missing price leaves units "-1" and nanos -1, which the sum below turns into about
            // -1.000000001.
            val nanos = price?.nanos ?: -1
            val units = price?.units ?: "-1"
            val currencyCode = price?.currencyCode ?: ""
            val productId = lineItem?.productId ?: ""
            val orderId = data?.latestOrderId ?: ""
            val basePlanId = lineItem?.offerDetails?.basePlanId
            val offerId = lineItem?.offerDetails?.offerId

            // The result is a decimal amount, not micros: units "4" with nanos 990000000 gives 4 +
            // 0.99 = 4.99, and a units string that is not a number throws NumberFormatException
            // and yields -1.0.
            val priceMicros = try {
                val micros = nanos / 1_000_000_000.0
                units.toDouble() + micros
            } catch (e: Exception) {
                -1.0 // Handle parsing errors
            }
            // Facebook Analytics
            val fbLogger = AppEventsLogger.newLogger(tracker.context)
            // Reads the advertising id on the current thread; a null id goes into the bundle as an
            // empty string, but into the PurchaseRequest as null.
            val madid = AdvertisingIdHelper.getInfo(tracker.context.applicationContext).id
            val bundle0 = Bundle()
            // Individual purchase product ids
            bundle0.putString("productId", productId)
            bundle0.putString("basePlanId", basePlanId)
            bundle0.putString("offerId", offerId)
            // Order id
            bundle0.putString("GPA", orderId)
            bundle0.putString("email", user.email)
            bundle0.putString("madid", madid ?: "")
            bundle0.putString("userId", user.userID)

            // Only these two plan type strings count as family; handlePurchase passes its isFamily
            // string in as planType.
            val isFamily = planType == "family_plan_free_trial" || planType == "family_plan"

            // Plan types in the free-trial set report a quarter of the price plus regional
            // revenue; any other plan type takes the immediate-purchase branch.
            if (PaywallProductUiState.Companion.freeTrialStoreIds.contains(planType) == true) {
                // For a price of 4.99 this reports 1.2475 to TikTok and Firebase; Facebook instead
                // gets the regional value computed below.
                val priceMicrosFreeTrial = priceMicros * 0.25

                bundle0.putDouble("value", priceMicrosFreeTrial)
                bundle0.putString("currency", currencyCode ?: "")
                bundle0.putString("product", AppConstants.getStoreLabel(subscriptionId))

                // Both TikTok events in this branch carry the same currency and quarter value,
                // each with an empty event id.
                val event1 = TTBaseEvent.newBuilder(
                    /* eventName = */ "freeTrialPurchase",
                    /* eventId = */ ""
                )
                    .addProperty(
                        /* key = */ "currency",
                        /* value = */ currencyCode ?: ""
                    )
                    .addProperty(
                        /* key = */ "value",
                        /* value = */ priceMicrosFreeTrial
                    )
                    .build()
                TikTokBusinessSdk.trackTTEvent(
                    /* event = */ event1
                )

                val event2 = TTBaseEvent.newBuilder(
                    /* eventName = */ "appPurchaseModeled",
                    /* eventId = */ ""
                )
                    .addProperty(
                        /* key = */ "currency",
                        /* value = */ currencyCode ?: ""
                    )
                    .addProperty(
                        /* key = */ "value",
                        /* value = */ priceMicrosFreeTrial
                    )
                    .build()
                TikTokBusinessSdk.trackTTEvent(
                    /* event = */ event2
                )

                // Bundles
                val bundleFacebook = Bundle()
                bundleFacebook.putString("fb_currency", currencyCode)
                bundleFacebook.putString("fb_order_id", orderId)
                // Revenue: unknown or empty region codes fall back to OTHERS
                val region = if (regionCode.isEmpty()) {
                    StoreRegion.OTHERS
                } else {
                    try {
                        // Region codes match enum names without regard to case, so "us" becomes
                        // US; a code with no matching constant throws and falls back to OTHERS.
                        StoreRegion.valueOf(regionCode.uppercase(Locale.ROOT))
                    } catch (e: IllegalArgumentException) {
                        StoreRegion.OTHERS
                    }
                }
                // Facebook revenue scales the full price, not the quarter value, by the region's
                // family or individual rate; e.g. a rate of 0.5 and a price of 4.99 give 2.495.
                val valueToSum = if (isFamily) {
                    region.familyRate * priceMicros
                } else {
                    region.individualRate * priceMicros
                }
                //-------------------------------------------------------------
                // FACEBOOK
                // Subscribe
                fbLogger.logEvent(
                    "Subscribe",
                    valueToSum,
                    bundleFacebook
                )
                // Purchase
                val fbPurchaseEvent = Bundle()
                fbPurchaseEvent.putString("fb_currency", currencyCode)
                // All three Facebook events in this branch use valueToSum; Subscribe and
                // StartTrial share the bundle with the order id, while the purchase event carries
                // only the currency.
                fbLogger.logEvent(
                    "fb_mobile_purchase",
                    valueToSum,
                    fbPurchaseEvent
                )
                // StartTrial
                fbLogger.logEvent(
                    "StartTrial",
                    valueToSum,
                    bundleFacebook
                )
                //-------------------------------------------------------------
                // LOGS
                Log.d(
                    LOG_TAG,
                    "Purchase FREE TRIAL productID " + subscriptionId + " bundle : " + "\n" + ' ' + bundle0 + " " + "\n" + " bundleFacebook " + bundleFacebook + "\n" + " valueToSum " + valueToSum + " regionCode " + regionCode
                )
                //-------------------------------------------------------------
                // Firebase
                val analyticsManager = tracker.analyticsManager
                // Kept in its own try so that a failure in the tracker's Firebase instance does
                // not skip the appPurchaseModeled event after it.
                try {
                    Log.d("LogEvent", "=========== setFreeTrialPurchased $bundle0 ===============")
                    analyticsManager.firebaseAnalytics.logEvent("freeTrialPurchase", bundle0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Firebase
                FirebaseAnalytics.getInstance(tracker.context).logEvent("appPurchaseModeled", bundle0)
            } else {
                //---------------------------------------------------------------
                bundle0.putDouble("value", priceMicros)
                // Outside the free-trial set the full parsed price goes out everywhere, so 4.99
                // reaches TikTok, Facebook and Firebase as 4.99.
                bundle0.putString("currency", currencyCode)
                bundle0.putDouble("value", priceMicros)
                bundle0.putString("currency", currencyCode)
                // TikTok
                val event1 = TTBaseEvent.newBuilder(
                    /* eventName = */ "appPurchaseImmediate",
                    /* eventId = */ ""
                )
                    .addProperty(
                        /* key = */ "currency",
                        /* value = */ currencyCode ?: ""
                    )
                    .addProperty(
                        /* key = */ "value",
                        /* value = */ priceMicros
                    )
                    .build()
                TikTokBusinessSdk.trackTTEvent(
                    /* event = */ event1
                )
                val event2 = TTBaseEvent.newBuilder(
                    /* eventName = */ "appPurchaseModeled",
                    /* eventId = */ ""
                )
                    .addProperty(
                        /* key = */ "currency",
                        /* value = */ currencyCode ?: ""
                    )
                    .addProperty(
                        /* key = */ "value",
                        /* value = */ priceMicros
                    )
                    .build()
                TikTokBusinessSdk.trackTTEvent(
                    /* event = */ event2
                )

                val bundleFacebook = Bundle()
                bundleFacebook.putString("fb_currency", currencyCode)
                bundleFacebook.putString("fb_order_id", orderId)

                // FACEBOOK
                // Subscribe
                fbLogger.logEvent(
                    "Subscribe",
                    priceMicros,
                    bundleFacebook
                )
                // Purchase
                val fbPurchaseEvent = Bundle()
                fbPurchaseEvent.putString("fb_currency", currencyCode)
                fbLogger.logEvent(
                    "fb_mobile_purchase",
                    priceMicros,
                    fbPurchaseEvent
                )
                // LOGS
                Log.d(
                    LOG_TAG,
                    "Purchase productID " + subscriptionId + " bundle : " + "\n" + ' ' + bundle0 + " " + "\n" + " bundleFacebook " + bundleFacebook + " "
                )

                //-------------------------------------------------------------
                // Firebase

                FirebaseAnalytics.getInstance(tracker.context).logEvent("appPurchaseImmediate", bundle0)

                // The same bundle0 is logged under three event names, so each call gives Firebase
                // an immediate, a general and a modeled purchase event.
                FirebaseAnalytics.getInstance(tracker.context).logEvent("appPurchase", bundle0)

                FirebaseAnalytics.getInstance(tracker.context).logEvent("appPurchaseModeled", bundle0)
            }

            Log.d(LOG_TAG, "Purchase bundle $bundle0")

            // Awaiting the instance id suspends until the task ends; a failed task throws, the
            // outer catch reports it, and the PurchaseRequest is not sent.
            val task = FirebaseAnalytics.getInstance(tracker.context).appInstanceId
            val firebaseInstanceId: String? = task.await()

            // Create the purchase event
            tracker.draletoUtils.loadDeviceInfo()
            // loadDeviceInfo runs just before the metadata is built, and the metadata holds only
            // the OS release and the app version name.
            val metadataPurchase = MetadataPurchase(
                osVersionString = Build.VERSION.RELEASE,
                appVersionName = tracker.draletoUtils.getAppVersionName(tracker.context)
            )
            // A missing subscription id or instance id becomes an empty string, while a null
            // purchaseToken or madid is passed on as null.
            val purchase = PurchaseRequest(
                purchaseToken = purchaseToken,
                subscriptionId = subscriptionId ?: "",
                appInstanceId = firebaseInstanceId ?: "",
                madid = madid,
                metadata = metadataPurchase
            )
            // Call the API
            tracker.purchaseApi.sendPurchaseRequest(purchase)

            // Only a non-empty influencerID triggers the influencer event, which gets both the
            // code and the ID plus the token, order id and user email.
            val influencerCode: String = purchaseArguments?.influencerID ?: ""
            if (influencerCode.isNotEmpty()) {
                tracker.analyticsManager.logPurchaseFromInfluencer(purchaseArguments?.influencerCode ?: "", purchaseArguments?.influencerID ?: "", purchaseToken, orderId, user.email)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            // Every exception in tracking, including a null user and a failed instance id task,
            // ends up here as one SubsriptionLogFailed report.
            CrashReporter.getInstance().report(Failure.SubsriptionLogFailed)
        }
    }

    /**
     * Validation must succeed before tracking starts and before the purchase is acknowledged; an
     * exception from validation skips both.
     */
    suspend fun handlePurchase(
        purchase: Purchase,
        skuId: String?,
        isFamily: String?,
        purchaseArguments: PurchaseArguments?
        ) {
        try {
            // Validate purchase
            userService.validatePurchase(
                hashMapOf(
                    "purchaseToken" to purchase.purchaseToken,
                    "subscriptionId" to skuId,
                )
            )
            // Track transaction
            CoroutineScope(Dispatchers.IO).launch {
                // Runs in a new IO scope that nothing waits for or cancels, so acknowledgement
                // goes ahead at once and a tracking failure cannot hold it up; data is null, so
                // the price fields take their fallbacks.
                trackSubscriptionPurchase(
                    this@SubscriptionPurchaseTracker,
                    skuId,
                    purchase.purchaseToken,
                    null,
                    isFamily,
                    purchaseArguments
                )
            }

            // Acknowledge and refresh run one after the other once tracking has been launched; an
            // exception from either is printed and not rethrown.
            purchaseApi.acknowledgePurchase(purchase)
            purchaseApi.refreshSubscriptions()

        } catch (e: Exception) {
            e.printStackTrace()
            println(e)
        }
    }

}
