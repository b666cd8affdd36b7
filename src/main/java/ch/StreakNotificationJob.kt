/*
 * Shows the streak countdown notification, then ends the service while leaving the notification
 * up. Both RemoteViews get a count-down chronometer toward the given elapsedRealtime base. The
 * collapsed view also gets the streak number and a tap target that opens SplashActivity. An exact
 * wake-up alarm makes StopServiceReceiver fire at the wall-clock deadline. The notification is
 * posted under id 51 before the service leaves the foreground and stops itself.
 */
package ch

import android.app.AlarmManager
import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.RemoteViews
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.broadcastReceiver.StopServiceReceiver
import com.dalrivo.technologies.Draleto.refactor.ui.activities.SplashActivity
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.StreakLoggedDaysRepsonse
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.view.StreakAlertLiveService

class StreakNotificationJob(
    private val collapsedViews: RemoteViews,
    private val chronometerBase: Long,
    private val expandedViews: RemoteViews,
    private val streakData: StreakLoggedDaysRepsonse,
    private val service: StreakAlertLiveService,
    private val alarmTriggerMillis: Long,
    private val remainingMillis: Long
) {
    suspend fun run() {
        with(collapsedViews) {
            // With a null format and counting down enabled below, the chronometer shows the time
            // left until chronometerBase.
            setChronometer(R.id.chronometerStreakNotificationAlert, chronometerBase, null, true)
            setChronometerCountDown(R.id.chronometerStreakNotificationAlert, true)
        }
        with(expandedViews) {
            setChronometer(R.id.chronometerBigStreakNotificationAlert, chronometerBase, null, true)
            setChronometerCountDown(R.id.chronometerBigStreakNotificationAlert, true)
        }

        collapsedViews.setTextViewText(
            R.id.tvStreakNumberNotificationAlert,
            streakData.currentStreak.toString()
        )

        val notification: Notification = service.buildNotification(expandedViews, collapsedViews)

        val intent = Intent(service.applicationContext, SplashActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("ARGS_GO_TO_LAST_ACTION", true)
        }
        collapsedViews.setOnClickPendingIntent(
            R.id.clBaseStreakNotificationAlert,
            PendingIntent.getActivity(
                service.applicationContext,
                System.currentTimeMillis().toInt() + 52,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        )

        val alarmManager = service.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val alarmIntent = Intent(service, StopServiceReceiver::class.java)
        val pendingAlarmIntent = PendingIntent.getBroadcast(
            service,
            51,
            alarmIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // RTC_WAKEUP uses wall-clock time, which matches alarmTriggerMillis, and wakes the device.
        // The exact, idle-allowed variant lets the alarm fire close to the deadline even when the
        // device is idle.
        alarmManager.setExactAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            alarmTriggerMillis,
            pendingAlarmIntent
        )
        Log.d("StreaAlertLiveActivity", "Alarma programada para cancelar notificación en millis: $alarmTriggerMillis")

        val notificationManager = service.notificationManager
        // Posting under id 51 again updates any notification already shown with that id. If
        // notificationManager is null, nothing is posted.
        notificationManager?.notify(51, notification)

        Log.d(
            "StreaAlertLiveActivity",
            "Notification displayed. Time remaining: $remainingMillis. Stopping service."
        )
        // Detaching first keeps the posted notification visible after stopSelf, instead of it
        // being removed along with the foreground state.
        service.stopForeground(Service.STOP_FOREGROUND_DETACH)
        service.stopSelf()
    }
}
