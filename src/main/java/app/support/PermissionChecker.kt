package app.support

import android.Manifest
import android.app.AlarmManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

class PermissionChecker(
    private val context: Context,
) {
    /**
     * This permission exists only from API 34, so earlier versions count as granted.
     */
    fun hasForegroundServiceDataSync(): Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        ContextCompat.checkSelfPermission(context, Manifest.permission.FOREGROUND_SERVICE_DATA_SYNC) ==
            PackageManager.PERMISSION_GRANTED
    } else {
        true
    }

    /**
     * Notifications need a runtime permission from API 33. Before that, the app-level notification
     * setting decides.
     */
    fun areNotificationsAllowed(): Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED
    } else {
        NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    /**
     * From API 33 this returns true without any permission check.
     */
    fun hasStorageAccess(): Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        true
    } else {
        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED
    }

    /**
     * The plan's reminders permission: notifications may be posted from [context] (a runtime
     * permission from API 33).
     */
    fun hasPermission(context: Context): Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED
    } else {
        true
    }

    /** Notifications are switched on for the app. */
    fun isEnabled(): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()

    fun hasRecordAudio(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) ==
            PackageManager.PERMISSION_GRANTED

    /**
     * The runtime notification permission (API 33+) is granted; callers check the API level
     * themselves before asking.
     */
    fun hasNotificationPermission(): Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED
    } else {
        true
    }

    /**
     * The voice dialog's check before it records: true when nothing it needs is missing (the
     * microphone permission is granted).
     */
    fun checkMissing(): Boolean = hasRecordAudio()

    /** canScheduleAlarms for callers holding a PermissionChecker. */
    fun canScheduleAlarms(context: Context): Boolean = Companion.canScheduleAlarms(context)

    companion object {
        /**
         * Below S this always returns true without asking AlarmManager.
         */
        fun canScheduleAlarms(context: Context): Boolean {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                alarmManager.canScheduleExactAlarms()
            } else {
                true
            }
        }

        /**
         * Null below API 33, where there is no notification permission to request.
         */
        fun getNotificationPermission(): String? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.POST_NOTIFICATIONS
        } else {
            null
        }

        fun getStoragePermission(): String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ""
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
    }
}
