/*
 * Handles paywall button taps. Kind 0 buys the product with a given store ID and watches the
 * purchase result, while every other kind closes the host activity.
 */
package app.ui.callbacks

import android.view.View
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.products.ProductBillingClient
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.specialOffer.PayWallSwitchOneYearCancellingFragment

class PayWallClickListener(
    private val fragment: PayWallSwitchOneYearCancellingFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val fragment = fragment
        when (kind) {
            0 -> {
                val value = fragment.viewModel.products.value
                // The products list must already be loaded, because !! throws on null; with no
                // matching storeID the tap does nothing.
                val match = value!!.firstOrNull {
                    (it as ProductBillingClient).storeID == "draleto_premium_12"
                } as ProductBillingClient?
                if (match != null) {
                    val activity = fragment.requireActivity()
                    // Observing with the view lifecycle owner ties the result callback to the
                    // fragment's view.
                    fragment.viewModel.purchase(activity, match).observe(
                        fragment.viewLifecycleOwner,
                        PurchaseResultObserver(v, fragment, activity, 0)
                    )
                }
            }
            else -> {
                fragment.activity?.finish()
            }
        }
    }
}
