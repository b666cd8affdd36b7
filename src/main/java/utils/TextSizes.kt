package utils

import android.content.res.Resources
import android.util.TypedValue

/**
 * This many scaled pixels (sp) in screen pixels, with the system's display metrics and font scale:
 * the text size a Canvas Paint takes (e.g. the swipe hint drawn under a plan row).
 */
val Int.sp: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.toFloat(), Resources.getSystem().displayMetrics)
