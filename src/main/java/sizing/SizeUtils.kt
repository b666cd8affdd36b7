package sizing

import utils.ViewUtils

/** Margin sizes for views placed against the system bars. */
object SizeUtils {

    /**
     * A margin of [dp] density-independent pixels on top of a system [inset] given in pixels, so the
     * view keeps its own spacing past the status or navigation bar.
     */
    @JvmStatic
    fun marginWithInset(dp: Float, inset: Int): Int = ViewUtils.dpToPx(dp) + inset
}
