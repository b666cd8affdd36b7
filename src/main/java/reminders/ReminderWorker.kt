package reminders

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.dalrivo.technologies.Draleto.R
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Posts one reminder notification. It stays silent on a weekday not in "weekdays" (when given) and
 * outside the "fromMinute".."toMinute" window of the day (when given).
 */
class ReminderWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val now = Calendar.getInstance()
        val weekdays = inputData.getIntArray("weekdays")
        if (weekdays != null && weekdays.isNotEmpty() && now.get(Calendar.DAY_OF_WEEK) !in weekdays) return Result.success()
        val minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)
        val from = inputData.getInt("fromMinute", -1)
        val to = inputData.getInt("toMinute", -1)
        if (from >= 0 && to >= 0 && (minute < from || minute > to)) return Result.success()

        val manager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL, applicationContext.getString(R.string.reminderForm_Title), NotificationManager.IMPORTANCE_DEFAULT))
        }
        val notification = NotificationCompat.Builder(applicationContext, CHANNEL)
            .setSmallIcon(R.drawable.ic_notification_icon_push_streak)
            .setContentTitle(inputData.getString("title"))
            .setAutoCancel(true)
            .build()
        manager.notify(tags.firstOrNull { it.startsWith("reminder_") }.hashCode(), notification)
        return Result.success()
    }

    companion object {
        const val CHANNEL = "reminders"

        /** Minutes from midnight of [date]'s time of day. */
        fun minuteOfDay(date: Date?): Int? = date?.let {
            val c = Calendar.getInstance().apply { time = it }
            c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE)
        }

        /**
         * Runs the reminder [name] every [periodHours] hours, first at the next [firstAt] time of day
         * (now when null); [enabled] false cancels it.
         */
        fun schedule(context: Context, name: String, enabled: Boolean, firstAt: Date?, periodHours: Long, input: Data) {
            val work = WorkManager.getInstance(context)
            if (!enabled) {
                work.cancelUniqueWork(name)
                return
            }
            var delay = 0L
            minuteOfDay(firstAt)?.let { target ->
                val now = Calendar.getInstance()
                val next = (now.clone() as Calendar).apply {
                    set(Calendar.HOUR_OF_DAY, target / 60); set(Calendar.MINUTE, target % 60)
                    set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
                    if (!after(now)) add(Calendar.DAY_OF_MONTH, 1)
                }
                delay = next.timeInMillis - now.timeInMillis
            }
            val request = PeriodicWorkRequestBuilder<ReminderWorker>(periodHours, TimeUnit.HOURS)
                .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                .setInputData(input)
                .addTag(name)
                .build()
            work.enqueueUniquePeriodicWork(name, ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE, request)
        }
    }
}
