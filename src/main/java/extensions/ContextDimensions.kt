package extensions

import android.content.Context
import android.util.TypedValue
import kotlin.math.roundToInt

/*
 * Density-independent pixels to whole pixels with this context's display metrics, in the form
 * callers write it: `requireContext().dpToPx(20)` (FastDurationDialog sets a 20dp top margin).
 */

/** [dp] in whole pixels for this context's screen density, rounded. */
fun Context.dpToPx(dp: Int): Int = dpToPx(dp.toFloat())

/** [dp] in whole pixels for this context's screen density, rounded. */
fun Context.dpToPx(dp: Float): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).roundToInt()
