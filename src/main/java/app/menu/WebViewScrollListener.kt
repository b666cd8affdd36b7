/*
 * Logs when the notification sheet's web view has been scrolled to its bottom, checking on every
 * scroll change.
 */
package app.menu

import android.util.Log
import android.view.View
import kotlin.math.floor

class WebViewScrollListener(private val fragment: NotificationBottomSheet) : View.OnScrollChangeListener {
    override fun onScrollChange(
        v: View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        val scale :Float= ((fragment.binding!!.webView.contentHeight.toDouble())).toFloat()
        // For example, content height 1000 at scale 1.5 gives 1500.
        val height = floor((fragment.binding!!.webView.scale * scale).toDouble())
        // The visible bottom edge is measuredHeight plus the view's own scrollY. At 800 plus 700
        // it reaches 1500, so the log fires.
        if (((fragment.binding!!.webView.measuredHeight + fragment.binding!!.webView.scrollY)) >= height) {
            Log.i("THE END", "reached")
        }
    }
}
