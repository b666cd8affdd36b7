package app.discount

import android.content.Context
import discounts.PromoProducts
import helpers.AppHelpers

/**
 * The discount-type checks of the plan page's countdown banner, as the RecyclerView plan
 * (PlanRecyclerAdapter, FamilyPlanViewHolder) does them: the win-back codes (10, 11, 13 to 17) are
 * "special", and their banner text is the status message of that code.
 */
object DiscountTypes {

    /** True for the codes with a special status message ([PromoProducts.isSpecialStatusCode]). */
    @JvmStatic
    fun isSpecialDiscount(type: Int): Boolean = PromoProducts.isSpecialStatusCode(type)

    /** The whole banner text of a special code ([AppHelpers.getStatusMessage]); "" for others. */
    @JvmStatic
    fun specialDiscountText(type: Int, context: Context): String = AppHelpers.getStatusMessage(type, context)
}
