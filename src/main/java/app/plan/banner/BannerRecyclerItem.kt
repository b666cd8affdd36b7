/*
 * Holds the inputs for one banner row: an optional temporary discount, a list of store products
 * and two flags. As a data class, its equals, copy and component functions come from the four
 * constructor properties, while hashCode and toString are written by hand.
 */
package app.plan.banner

import com.dalrivo.technologies.Draleto.refactor.data.local.models.disccount.TemporaryDiscount
import java.util.ArrayList

data class BannerRecyclerItem(
    val temporaryDiscount: TemporaryDiscount?,
    val billingClient: ArrayList<Any>,
    val isBannerIssue: Boolean,

  val  isPremiumValidated: Boolean
) {
    /** The store's product details the banner offers (the billing query's result list). */
    val productDetails: ArrayList<Any> get() = billingClient

    override fun hashCode(): Int {
        // A null discount contributes 0. Each later step multiplies the running value by 31 and
        // adds the next field's hash.
        var result = temporaryDiscount?.hashCode() ?: 0
        // The list's hash follows its current elements, so changing the list after the item is
        // stored in a hash set or map changes its hash.
        result = 31 * result + billingClient.hashCode()
        result = 31 * result + isBannerIssue.hashCode()
        // completedDailyRecord is fixed at 0
        result = 31 * result + 0.hashCode()
        result = 31 * result + isPremiumValidated.hashCode()
        return result
    }

    override fun toString(): String {
        // Prints a fixed completedDailyRecord=0 entry, matching the constant mixed into hashCode.
        return "BannerRecyclerItem(temporaryDiscount=$temporaryDiscount, billingClient=$billingClient, isBannerIssue=$isBannerIssue, completedDailyRecord=0, isPremiumValidated=$isPremiumValidated)"
    }
}
