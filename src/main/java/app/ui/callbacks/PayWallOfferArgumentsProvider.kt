/*
 * Supplies one value for the special-offer paywall fragment when invoked. The kind chosen at
 * construction picks either one of three boolean fragment arguments or a food origin looked up
 * from the host activity's intent.
 */
package app.ui.callbacks

import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.specialOffer.PayWallSpecialOfferFragment
import helpers.AppHelpers

class PayWallOfferArgumentsProvider(
    private val fragment: PayWallSpecialOfferFragment,
    private val kind: Int,
) : () -> @JvmSuppressWildcards Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                // A null argument bundle and an absent key both give false.
                fragment.arguments?.getBoolean("OFFER_CANCELATION_NOTIFICATION", false) ?: false
            }
            1 -> {
                fragment.arguments?.getBoolean("ARGS_HEAVYUSER_OFFER", false) ?: false
            }
            2 -> {
                fragment.arguments?.getBoolean("ARGS_COMEBACK_OFFER", false) ?: false
            }
            else -> {
                // If there is no activity, intent or extra, an empty name goes to the lookup.
                val foodOriginString = fragment.activity?.intent?.getStringExtra("PAYWALL_COMES_FROM") ?: ""
                AppHelpers.findFoodOriginByName(foodOriginString)
            }
        }
    }

}
