/*
 * Observes reactivation results for the expired-subscription fragment. Kind 0 receives a store ID,
 * finds the matching available product, logs a tap event, selects the product and launches the
 * purchase flow, whose Boolean result is observed with kind 1. Kind 1 re-syncs purchases when that
 * result is false.
 */
package paywall

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Observer
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.SubscriptionExpiredAndCancelFragment

class SubscriptionReactivateObserver(val fragment: SubscriptionExpiredAndCancelFragment, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val s = value as String?
                val e = fragment
                // A null ID, or one not found among the available products, does nothing.
                if (s != null) {
                    val product = e.viewModel.availableProducts.value?.find { it.storeID == s }
                    if (product != null) {
                        val draletoAnalyticsManager = e.draletoAnalyticsManager
                        // An analytics failure is printed and swallowed, so the purchase flow
                        // still launches.
                        try {
                            Log.d("LogEvent", "=========== setSubscriptionReactivedTap ===============")
                            draletoAnalyticsManager.analytics.logEvent(Bundle(), "subExpiredReactivateTap")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        e.viewModel.setProductSelected(product.storeID)
                        val data = e.viewModel.launchPurchaseFlow(e.requireActivity(), product)
                        data.observe(e.viewLifecycleOwner, SubscriptionReactivateObserver(e, 1))
                    }
                }
            }
            else -> {
                val b2 = value as Boolean
                val e = fragment
                if (!b2) {
                    e.viewModel.syncPurchases()
                }
            }
        }
    }
}
