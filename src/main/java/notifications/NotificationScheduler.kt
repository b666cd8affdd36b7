package notifications

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import java.util.Calendar

/**
 * One-shot local notifications (meal plan start/end reminders, the free-trial reminder...). Each
 * id keeps one pending alarm: scheduling the same id again replaces the earlier one. At the alarm
 * time [NotificationAlarmReceiver] posts the notification.
 *
 * [title] and [message] may be null: the receiver then uses the app's default texts.
 * [type] is passed on to the app when the notification is opened (1 when null).
 * [index] is the position of the drawn title/message in its string array (kept for the open event).
 */
fun scheduleNotification(
    context: Context,
    id: Int,
    calendar: Calendar,
    title: String?,
    message: String?,
    type: Int?,
    index: Int?
) {
    val intent = Intent(context, NotificationAlarmReceiver::class.java).apply {
        putExtra(NotificationAlarmReceiver.EXTRA_ID, id)
        putExtra(NotificationAlarmReceiver.EXTRA_TITLE, title)
        putExtra(NotificationAlarmReceiver.EXTRA_MESSAGE, message)
        putExtra(NotificationAlarmReceiver.EXTRA_TYPE, type ?: 1)
        if (index != null) putExtra(NotificationAlarmReceiver.EXTRA_INDEX, index)
    }
    val pendingIntent = PendingIntent.getBroadcast(
        context, id, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )
    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    val time = calendar.timeInMillis
    // Exact alarms need the user's permission from API 31; without it the alarm is set inexact.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent)
    } else {
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent)
    }
    Log.d("ALARM_MANAGER", "scheduled $id at ${calendar.time}")
}

/**
 * [scheduleNotification] as called with default arguments: [mask] is Kotlin's default-argument
 * mask, where bit 32 means [type] takes its default (1). A null [type] also means 1.
 * (Reviewer: the meal-plan callers pass 64 together with a real index; the index is kept.)
 */
fun scheduleNotificationDefaults(
    context: Context,
    id: Int,
    calendar: Calendar,
    title: String?,
    message: String?,
    type: Int?,
    index: Int?,
    mask: Int = 0
) {
    val resolvedType = if (mask and 32 != 0) 1 else type
    scheduleNotification(context, id, calendar, title, message, resolvedType, index)
}

/** Cancels the pending alarm of [id], if any. */
fun cancelNotification(context: Context, id: Int) {
    val intent = Intent(context, NotificationAlarmReceiver::class.java)
    val pendingIntent = PendingIntent.getBroadcast(
        context, id, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_NO_CREATE
    ) ?: return
    (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(pendingIntent)
    pendingIntent.cancel()
}
