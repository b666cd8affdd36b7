package app.callbacks

import android.util.Log
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

/**
 * The purchases listener of the app-wide BillingClient the DI graph builds ([id] names the call
 * site, 14 = that client). Purchases are handled by the paywall screens, which connect their own
 * client with their own listener; this one only logs the updates it receives.
 */
class PurchasesUpdatedCallback(private val id: Int) : PurchasesUpdatedListener {
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        Log.d(
            "PurchasesUpdated",
            "[$id] code=${billingResult.responseCode} purchases=${purchases?.size ?: 0}"
        )
    }
}
