package support

import utils.ViewUtils

/** Dimension helpers for window-inset layouts. */
object DimenUtils {
    /**
     * [dp] converted to pixels with the screen density, plus an offset already in pixels
     * (e.g. a system bar inset): 15 dp under a 24 px status bar at density 2 gives 54.
     */
    fun offsetDp(dp: Float, offsetPx: Int): Int = ViewUtils.dpToPx(dp) + offsetPx
}
