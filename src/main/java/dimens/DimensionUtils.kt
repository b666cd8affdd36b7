package dimens

import utils.ViewUtils

/** Dimension helpers for inset listeners (BottomMarginInsetListener). */
object DimensionUtils {

    /** A margin in pixels: [offsetDp] converted to pixels plus [px] (e.g. the bottom system-bar inset). */
    @JvmStatic
    fun addDpOffset(offsetDp: Float, px: Int): Int = ViewUtils.dpToPx(offsetDp) + px
}
