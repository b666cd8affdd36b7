/*
 * Handles LiveData updates for the special-offer paywall fragment. The kind decides how the
 * untyped value is cast: kind 0 expects a purchase outcome, and any other kind expects a temporary
 * discount.
 */
package app.ui.callbacks

import android.widget.ProgressBar
import androidx.lifecycle.Observer
import com.dalrivo.technologies.Draleto.refactor.data.local.models.disccount.TemporaryDiscount
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.specialOffer.PayWallSpecialOfferFragment
import java.util.Date
import utils.ViewUtils

class PayWallOfferObserver(
    private val fragment: PayWallSpecialOfferFragment,
    private val kind: Int,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val success = value as Boolean
                // A false outcome triggers a purchase resync and shows the purchase dialog. A true
                // outcome does nothing here.
                if (!success) {
                    fragment.viewModel.syncPurchases()
                    fragment.showPurchaseDialog(fragment.requireContext())
                }
            }
            else -> {
                val res = value as TemporaryDiscount?
                res?.let {
                    fragment.setupViews()
                    fragment.setupListeners()
                    // Milliseconds left until the discount ends. For example, an end date 90,000
                    // ms ahead gives a 90-second countdown.
                    val remainingTime = it.endDate.time - Date().time
                    OfferCountDownTimer(remainingTime, fragment).start()
                    // A null discount skips this block, so the loading indicator stays visible.
                    ViewUtils.showLoading(fragment.binding!!.progressBar as ProgressBar, false)
                }
            }
        }
    }

}
