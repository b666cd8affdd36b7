package utils

/**
 * Names of the app's push notifications, by the notificationId they are sent with.
 */
object ResourceUtils {

    /** The name of the notification with this id, or null for an id without one. */
    fun getNotificationName(notificationId: Int): String? = when (notificationId) {
        28 -> "NOTIFICATION_FINIS_REGISTER"
        else -> null
    }
}
