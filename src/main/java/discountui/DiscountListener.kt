package discountui

import discountinfo.DiscountInfo

/**
 * Told by DiscountRepository.applyTemporaryDiscount what the discount gives: its info while it
 * holds, null when it does not hold now.
 */
fun interface DiscountListener {
    fun onDiscount(info: DiscountInfo?)
}
