package app.util

import android.content.res.Resources

/** Dimension conversions for the barcode scan window (BoxWithConstraintsContent). */
object DimensionUtils {

    /** [px] (a constraint in pixels) as a dp value, at the device's density. */
    @JvmStatic
    fun pxToDp(px: Int): Float = px / Resources.getSystem().displayMetrics.density
}
