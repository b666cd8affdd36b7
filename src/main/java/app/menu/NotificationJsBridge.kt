/*
 * Receives the page's scroll-to-end callback and logs a notificationBottomSheetRead event with the
 * notification's fields, writing null ones as empty strings. It fires only when at least 15 000 ms
 * have passed since the sheet's openedAtMillis and scrollEndSent is still false. For example, a
 * call at 10 s logs nothing, but a later call at 20 s still can. scrollEndSent is set before
 * logging, so a failure is printed and not retried.
 */
package app.menu

import android.os.Bundle
import android.util.Log
import android.webkit.JavascriptInterface

class NotificationJsBridge(val sheet: NotificationBottomSheet) {

    @JavascriptInterface
    fun onScrollToEnd() {
        val elapsed = System.currentTimeMillis() - sheet.openedAtMillis
        if (elapsed >= 15_000 && !sheet.scrollEndSent) {
            sheet.scrollEndSent = true
            val draletoAnalyticManager = sheet.draletoAnalyticManager
            val custom = sheet.dataPushCustom
            try {
                val bundle = Bundle()
                bundle.putString("strategy", custom.strategy ?: "")
                bundle.putString("notificationID", custom.notificationId ?: "")
                bundle.putString("openView", custom.openView ?: "")
                bundle.putString("blogURL", custom.blogURL ?: "")
                bundle.putString("blogType", custom.blogType ?: "")
                bundle.putString("blogId", custom.blogId ?: "")
                bundle.putString("scheduledEventId", custom.scheduledEventId ?: "")
                Log.d("LogEvent", "========= logevent setNotificationBottomSheetRead $bundle =========== ")
                draletoAnalyticManager.eventLogger().logEvent(bundle, "notificationBottomSheetRead")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        Log.d("WebView", "¡Has llegado al final!")
    }
}
