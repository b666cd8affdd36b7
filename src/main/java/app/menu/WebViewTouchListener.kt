/*
 * Decides whether the notification sheet's web view or its ancestors handle a drag by toggling
 * requestDisallowInterceptTouchEvent on each event. The request travels up from the web view to
 * its parents. Every event in either mode calls performClick and is left unconsumed. binding must
 * be non-null whenever an event arrives, or !! throws.
 */
package app.menu

import android.view.MotionEvent
import android.view.View

// Mode 0 releases the parent's touch interception; other modes keep it while the page can still scroll up.
class WebViewTouchListener(private val fragment: NotificationBottomSheet, private val mode: Int) : View.OnTouchListener {
    override fun onTouch(v: View, motionEvent: MotionEvent): Boolean {
        when (mode) {
            0 -> {
                // Actions other than down and up, such as move or cancel, leave the flag as it
                // was.
                when (motionEvent.action) {
                    MotionEvent.ACTION_DOWN -> {
                        println("lyNotch ACTION_DOWN FALSE")
                        fragment.binding!!.webView.requestDisallowInterceptTouchEvent(false)
                    }
                    MotionEvent.ACTION_UP -> {
                        println("lyNotch ACTION_DOWN FALSE")
                        fragment.binding!!.webView.requestDisallowInterceptTouchEvent(false)
                    }
                }
                v.performClick()
                // Returning false leaves the event unconsumed, so the web view's own touch
                // handling still runs.
                return false
            }
            else -> {
                when (motionEvent.action) {
                    MotionEvent.ACTION_DOWN -> {
                        println("WEBVIEW ACTION_DOWN_DISALLOW TRUE")
                        // Claiming the gesture on down stops the parent from intercepting before
                        // any move is seen.
                        fragment.binding!!.webView.requestDisallowInterceptTouchEvent(true)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // canScrollVertically(-1) is true while the page is not at its top.
                        // Scrolled 300 pixels down, the drag stays with the web view. At the top,
                        // the parent may take it, for example to drag the sheet.
                        val canScrollVertically = fragment.binding!!.webView.canScrollVertically(-1)
                        println("canScrollVertical $canScrollVertically")
                        if (canScrollVertically) {
                            println("WEBVIEW ACTION_MOVE_DISALLOW TRUE")
                            fragment.binding!!.webView.requestDisallowInterceptTouchEvent(true)
                        } else {
                            println("WEBVIEW ACTION_MOVE_DSALLOW FALSE")
                            fragment.binding!!.webView.requestDisallowInterceptTouchEvent(false)
                        }
                        System.currentTimeMillis()
                    }
                }
                // performClick runs for every action here, not only on up.
                v.performClick()
                return false
            }
        }
    }
}
