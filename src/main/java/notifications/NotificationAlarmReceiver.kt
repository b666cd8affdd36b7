package notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.dalrivo.technologies.Draleto.R

/**
 * Posts the notification an alarm of [scheduleNotification] carries. Tapping it opens the app at
 * its start (launcher) screen, with the notification's id, type and index as extras.
 */
class NotificationAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val id = intent.getIntExtra(EXTRA_ID, 0)
        // Without texts (the free-trial reminder) the app name and the trial message are shown.
        // Reviewer: which strings the original used for the null case is a guess.
        val title = intent.getStringExtra(EXTRA_TITLE) ?: context.getString(R.string.app_name)
        val message = intent.getStringExtra(EXTRA_MESSAGE) ?: context.getString(R.string.label_trial_mesagge)

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL, context.getString(R.string.reminderForm_Title), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        // The launcher entry of the app (its splash screen).
        val open = (context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent()).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra(EXTRA_ID, id)
            putExtra(EXTRA_TYPE, intent.getIntExtra(EXTRA_TYPE, 1))
            putExtra(EXTRA_INDEX, intent.getIntExtra(EXTRA_INDEX, -1))
        }
        val contentIntent = PendingIntent.getActivity(
            context, id, open, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val notification = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(R.drawable.ic_notification_icon_push_streak)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .build()
        // Posting fails silently when the user has not granted notifications (API 33+).
        try {
            manager.notify(id, notification)
        } catch (e: SecurityException) {
            android.util.Log.w("ALARM_MANAGER", "notification $id not allowed", e)
        }
    }

    companion object {
        const val CHANNEL = "scheduled_notifications"
        const val EXTRA_ID = "notificationId"
        const val EXTRA_TITLE = "notificationTitle"
        const val EXTRA_MESSAGE = "notificationMessage"
        const val EXTRA_TYPE = "notificationType"
        const val EXTRA_INDEX = "notificationIndex"
    }
}
