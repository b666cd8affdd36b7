package app.format

import app.utils.AppUtils

/**
 * Number texts of the nutrition cards and exercise sheets, in call form as their callers write
 * them. Both go through the app's own AppUtils formatters.
 */
// Textos numéricos de las tarjetas de nutrición y de ejercicio
object NumberFormatter {
    /**
     * A whole calorie figure with thousands separators, as the calorie widget and summaries show
     * them: 1500 gives "1,500". Negative values keep their sign.
     */
    @JvmStatic
    fun formatNumber(value: Int): String = AppUtils.formatNumberUs(value)

    /** The value with at most [decimals] decimals and no trailing zeros: 120.50 with 1 gives "120.5". */
    @JvmStatic
    fun format(value: Number, decimals: Int): String = AppUtils.formatDecimals(value, decimals)
}
