package layout

import utils.ViewUtils

/** Margins that grow with a window inset, as MultiListener's inset listeners set them. */
object Spacing {
    /**
     * A base margin of [dp] (converted to pixels) plus [insetPx], the bottom inset of the keyboard or
     * navigation bar, so the view keeps its gap above whatever covers the bottom of the window.
     */
    @JvmStatic
    fun offsetBy(dp: Float, insetPx: Int): Int = ViewUtils.dpToPx(dp) + insetPx
}
