package discounts

import enums.DiscountType

/**
 * The temporary discounts (enums.DiscountType) as the discount paywall and the plan banner name
 * them: the win-back offers by their [DiscountType.type] code, and the check for the codes that
 * get a special status message.
 */
object PromoProducts {
    @JvmField val CANCELLED_2_MONTHS_ANNUAL_40 = DiscountType.CANCELLED_2_MONTHS_ANNUAL_40
    @JvmField val CANCELLED_1_MONTH_ANNUAL_40 = DiscountType.CANCELLED_1_MONTH_ANNUAL_40
    @JvmField val CANCELLED_1_WEEK_MONTHLY_50 = DiscountType.CANCELLED_1_WEEK_MONTHLY_50
    @JvmField val EXPIRED_IMMEDIATE_FREE_7 = DiscountType.EXPIRED_IMMEDIATE_FREE_7
    @JvmField val EXPIRED_IMMEDIATE_FREE_3_MONTHS_ANNUAL_40 = DiscountType.EXPIRED_IMMEDIATE_FREE_3_MONTHS_ANNUAL_40
    @JvmField val EXPIRED_IMMEDIATE_FREE_6_MONTHS_ANNUAL_30 = DiscountType.EXPIRED_IMMEDIATE_FREE_6_MONTHS_ANNUAL_30
    @JvmField val EXPIRED_IMMEDIATE_FREE_9_MONTHS_ANNUAL_50 = DiscountType.EXPIRED_IMMEDIATE_FREE_9_MONTHS_ANNUAL_50

    /**
     * True for the discount codes that get a special status message. The same codes as
     * helpers.AppHelpers.isSpecialStatusCode (10, 11, 13 to 17), which does not build yet; the two
     * lists need to change together.
     */
    @JvmStatic
    fun isSpecialStatusCode(status: Int): Boolean = status in listOf(10, 11, 13, 14, 15, 16, 17)
}
