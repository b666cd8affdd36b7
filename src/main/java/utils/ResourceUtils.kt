package utils

import android.content.Context

/**
 * Names of the app's push notifications, by the notificationId they are sent with.
 */
object ResourceUtils {

    /** The name of the notification with this id, or null for an id without one. */
    fun getNotificationName(notificationId: Int): String? = when (notificationId) {
        28 -> "NOTIFICATION_FINIS_REGISTER"
        else -> null
    }

    /** The string resource resId in the context's language. */
    @JvmStatic
    fun getString(resId: Int, context: Context): String = context.getString(resId)
}
