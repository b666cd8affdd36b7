/*
 * Runs one of three click actions on the special-offer paywall, chosen by kind: open a
 * language-specific help page, finish the activity with RESULT_OK, or start a purchase. The
 * purchase path finds the selected product, shows the progress bar and hands the billing flow's
 * result to a kind-0 PayWallOfferObserver.
 */
package app.ui.callbacks

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ProgressBar
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.specialOffer.PayWallSpecialOfferFragment
import utils.ViewUtils

class PayWallOfferClickListener(
    private val fragment: PayWallSpecialOfferFragment,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val language = fragment.mUserViewModel?.language
                // Only the exact string "ES" picks the Spanish page; a null or any other language
                // falls back to English.
                val url = if (language == "ES") {
                    "https://support.google.com/googleplay/answer/1267137?hl=es&co=GENIE.Platform%3DAndroid"
                } else {
                    "https://support.google.com/googleplay/answer/1267137?hl=en&co=GENIE.Platform%3DAndroid"
                }
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                fragment.startActivity(intent)
            }
            1 -> {
                val isAccessGranted = ViewUtils.checkAccess(fragment, fragment)
                if (isAccessGranted) {
                    // The result is set before finishing so the caller receives RESULT_OK.
                    fragment.activity?.setResult(RESULT_OK)
                    fragment.requireActivity().finish()
                }
            }
            else -> {
                fragment.selectedProductId?.let {
                    fragment.draletoAnalyticsManager.logTapPurchase(it)
                }
                // Throws if the product list holds null. If no product matches the selected id,
                // the click stops here: no loading indicator and no billing flow.
                val skuDetail = fragment.viewModel.availableProducts.value!!
                    .find { it.storeID == fragment.selectedProductId }
                skuDetail ?: return
                ViewUtils.showLoading(fragment.binding!!.progressBar as ProgressBar, true)
                val billingFlow = fragment.viewModel.observeBillingFlow(fragment.requireActivity(), skuDetail)
                billingFlow.observe(fragment.viewLifecycleOwner, PayWallOfferObserver(fragment, 0))
            }
        }
    }
}
