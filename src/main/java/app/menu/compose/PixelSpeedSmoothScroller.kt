/*
 * A RecyclerView smooth scroller whose speed is a fixed milliseconds-per-pixel value instead of
 * one derived from screen density.
 */
package app.menu.compose

import android.content.Context
import android.util.DisplayMetrics
import android.util.Log
import androidx.recyclerview.widget.LinearSmoothScroller

class PixelSpeedSmoothScroller(
    val millisPerPixel: Float,
    context: Context
) : LinearSmoothScroller(context) {

    /**
     * Ignores displayMetrics. For example, 0.5 gives about 250 ms to scroll 500 px.
     */
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        Log.d("SmoothScroller", "calculateSpeedPerPixel: Returning $millisPerPixel ms/px")
        return millisPerPixel
    }
}
