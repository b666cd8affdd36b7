package paywall

import android.util.Log
import androidx.lifecycle.Observer
import app.healthconnect2.LogEventTracker
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.PurchaseArguments
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallActivity
import com.google.firebase.functions.FirebaseFunctions
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/**
 * Result of the store's purchase flow the paywall started (kind 2): when the flow could not be
 * launched, the error dialog is asked for and the loading is hidden; the purchase itself comes
 * back through the store's purchase updates.
 */
class PayWallObserverAdapter(private val activity: PayWallActivity, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val launched = value is Response.Success<*> &&
            (value.data as? BillingResult)?.responseCode == com.android.billingclient.api.BillingClient.BillingResponseCode.OK
        if (!launched) {
            activity.paywallViewModel.setShowError(true)
            activity.paywallViewModel.setShouldShowLoading(false)
        }
    }
}

/**
 * Handles the completed purchases off the main thread: acknowledges the one of the selected
 * product with the store (PurchaseRepository.handlePurchases) and then lets the paywall finish.
 */
fun PayWallLoadCoroutineHolder(
    activity: PayWallActivity,
    purchases: List<Purchase>,
    arguments: PurchaseArguments?,
    continuation: kotlin.coroutines.Continuation<*>?
): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
    val viewModel = activity.paywallViewModel
    viewModel.handlePurchases(
        purchases,
        viewModel.getSelectedProduct(),
        onSuccess = { viewModel.finishEvent.value = true },
        onPending = { Log.d("PayWall", "purchase pending") },
        onError = { viewModel.restoreState.value = true }
    ).join()
}

/**
 * After a purchase made with a referral code (kind 4): reports the payment to the referral program
 * (the paymentReferralProgram callable) with the code and the purchase, then logs it.
 */
class PurchaseStateCollector(
    private val activity: PayWallActivity,
    private val purchase: Purchase,
    private val productId: String,
    private val arguments: PurchaseArguments?,
    private val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val referralCode = (value as? PurchaseArguments)?.referralCode ?: return
        val params = hashMapOf<String, Any>(
            "referralCode" to (referralCode.code ?: ""),
            "productId" to productId,
            "purchaseToken" to purchase.purchaseToken
        )
        val tracker: LogEventTracker = activity.draletoAnalyticsManager
        activity.lifecycleScope.launch(Dispatchers.IO) {
            try {
                FirebaseFunctions.getInstance().getHttpsCallable("paymentReferralProgram").call(params).await()
                tracker.logEvent(android.os.Bundle().apply { putString("referralCode", referralCode.code) }, "purchaseReferralUser5Dollars")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
