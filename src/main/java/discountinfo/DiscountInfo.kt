package discountinfo

import java.util.Date

/**
 * A temporary discount shown on the paywall; expirationDate is when it ends (null: not known).
 */
data class DiscountInfo(
    val expirationDate: Date? = null
)
