package notifications

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** Helpers for the app's posted notifications. */
object NotificationUtils {
    /** Removes the notification posted with [notificationId] (nothing happens when none is shown). */
    @JvmStatic
    fun cancelNotification(notificationId: Int, context: Context) {
        NotificationManagerCompat.from(context).cancel(notificationId)
    }
}
