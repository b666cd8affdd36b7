package notifications

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** The app's access to the system notification manager, for one [context]. */
class NotificationHelper(context: Context) {

    /** Whether the app's notifications are on is asked here (areNotificationsEnabled). */
    val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)
}
