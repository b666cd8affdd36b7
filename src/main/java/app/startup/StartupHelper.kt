package app.startup

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * Work the menu does once the app is open.
 */
object StartupHelper {
    /**
     * Takes away the notification posted under [notificationId] (41: the come-back reminder the
     * meal plan builder schedules), since the user is in the app now.
     */
    fun run(notificationId: Int, context: Context) {
        NotificationManagerCompat.from(context).cancel(notificationId)
    }
}
