/*
 * A one-argument callback whose kind picks the handler. Kind 0 takes a View and either starts
 * reactivation or closes the activity, and 1 takes a DailyRecord and ends the loading screen. Any
 * other kind takes a Boolean and builds the expired view once. Each branch casts its argument, so
 * a value of the wrong type throws ClassCastException.
 */
package paywall

import android.content.Intent
import android.util.Log
import android.view.View
import androidx.lifecycle.liveData
import extensions.showLoading
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.SubscriptionExpiredAndCancelFragment

class SubscriptionExpiredCallbacks(val fragment: SubscriptionExpiredAndCancelFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val view: View = value as View
                val e = fragment
                if (e.shouldShowExpiredState()) {
                    e.viewModel.syncPurchases()
                    val viewModel = e.viewModel
                    // The liveData block runs ReactivationProductCoroutine in the view model's
                    // context. Each value it emits goes to SubscriptionReactivateObserver kind 0
                    // while the fragment's view lifecycle is active.
                    val data = liveData(viewModel.coroutineContext) { ReactivationProductCoroutine(this, viewModel) }
                    data.observe(e.viewLifecycleOwner, SubscriptionReactivateObserver(e, 0))
                } else {
                    e.activity?.finish()
                }
            }
            1 -> {
                val it: DailyRecord = value as DailyRecord
                val e = fragment
                e.showLoading(false)
                // From splash, the menu is opened; otherwise the hosting activity is finished.
                if (e.isFromSplash) {
                    e.startActivity(Intent(e.requireContext(), MenuActivity::class.java))
                } else {
                    e.activity?.finish()
                }
            }
            else -> {
                val it: Boolean = value as Boolean
                val e = fragment
                Log.d("QonversionProductsAfter", (e.viewModel.availableProducts.value as ArrayList<*>?).toString())
                // isShowingExpired stops listeners and views from being set up twice when this
                // callback fires again.
                if (!e.isShowingExpired) {
                    e.isShowingExpired = true
                    e.setupListeners()
                    e.setupViews()
                }
            }
        }
    }
}
