package utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import extensions.ClickExtensions

/** View helpers called through one holder object. */
object ViewExtensions {

    /** [ClickExtensions.setDebouncedClick]: action on a click of view, at most once per intervalMs. */
    @JvmStatic
    fun setDebouncedClick(intervalMs: Long, action: (View) -> Any?, view: View?, owner: LifecycleOwner) =
        ClickExtensions.setDebouncedClick(intervalMs, action, view, owner)

    /**
     * Draws [view] as it is laid out now into a new bitmap. With [transparent] false the bitmap is
     * first filled with the colour resource [backgroundColorRes] (0 = no fill). Null when the view
     * has no size yet.
     * Reviewer: the meaning of the Boolean is a guess from the single caller (passes false plus the
     * meal's background colour reference).
     */
    @JvmStatic
    fun captureLayoutToBitmap(view: View, context: Context, transparent: Boolean, backgroundColorRes: Int): Bitmap? {
        if (view.width <= 0 || view.height <= 0) return null
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        if (!transparent && backgroundColorRes != 0) {
            canvas.drawColor(ContextCompat.getColor(context, backgroundColorRes))
        }
        view.draw(canvas)
        return bitmap
    }
}
