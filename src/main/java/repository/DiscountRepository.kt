package repository

import com.dalrivo.technologies.Draleto.refactor.data.local.models.disccount.TemporaryDiscount
import discountinfo.DiscountInfo
import discountui.DiscountListener
import java.util.Date

/**
 * Applies the limited-time discounts offered on the paywall.
 */
class DiscountRepository {

    /**
     * A temporary discount holds from its startDate to its endDate (both included). While it
     * holds, listener gets its info (expiring at endDate); otherwise null.
     */
    fun applyTemporaryDiscount(discount: TemporaryDiscount, listener: DiscountListener) {
        val now = Date()
        if (!now.before(discount.startDate) && !now.after(discount.endDate)) {
            listener.onDiscount(DiscountInfo(expirationDate = discount.endDate))
        } else {
            listener.onDiscount(null)
        }
    }
}
