package enums

/**
 * The kinds of temporary discount stored in TemporaryDiscount.type, by [code]. COMEBACK,
 * HEAVY_USER and DAY_COMPLETED are shown on the classic paywall with a special offer; the win-back
 * offers open the paywall sheet in Compose.
 */
enum class DiscountType(val code: Int) {
    COMEBACK(1),
    HEAVY_USER(3),
    DAY_COMPLETED(9),
    CANCELLED_2_MONTHS_ANNUAL_40(10),
    CANCELLED_1_MONTH_ANNUAL_40(11),
    CANCELLED_1_WEEK_MONTHLY_50(12),
    EXPIRED_IMMEDIATE_FREE_7(13),
    EXPIRED_IMMEDIATE_FREE_3_MONTHS_ANNUAL_40(14),
    EXPIRED_IMMEDIATE_FREE_6_MONTHS_ANNUAL_30(15),
    EXPIRED_IMMEDIATE_FREE_9_MONTHS_ANNUAL_50(16);

    /** Same as [code], under the name the discount paywall reads (as PromoProducts). */
    val type: Int get() = code

    companion object {
        @JvmStatic
        fun fromCode(code: Int): DiscountType? = entries.firstOrNull { it.code == code }

        /** The win-back discounts open the paywall sheet in Compose; any other code does not. */
        @JvmStatic
        fun opensInCompose(code: Int): Boolean = code >= CANCELLED_2_MONTHS_ANNUAL_40.code && fromCode(code) != null
    }
}
