package fasting

import android.app.Notification
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.widget.RemoteViews
import androidx.core.app.ServiceCompat
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.FastingLiveActivityService

/*
 * Helpers of the fasting live-activity notification (FastingLiveActivityService).
 * Reviewer (s10s5): written from the service's own code; the service keeps the state (user, fasts,
 * windows) and the painting (updateNotificationViews), these classes only drive it.
 */

/**
 * The notification's refresh, started from onStartCommand on an IO coroutine: loads the user and
 * the fasts, works out the shown windows and repaints both layouts
 * (FastingLiveActivityService.refreshLiveActivity, which also starts the repaint timer).
 */
class NotificationUpdateJob(
    private val service: FastingLiveActivityService,
    private val notification: Notification,
    private val collapsedWidget: RemoteViews,
    private val expandedWidget: RemoteViews,
) {
    suspend fun run() {
        service.refreshLiveActivity(notification, collapsedWidget, expandedWidget)
    }
}

/**
 * Repaints the live notification while the shown period runs: [onTickAction] on every tick
 * (once a minute: the chronometer counts the seconds itself) and once more when it ends, so the
 * finished state (progress 100) is shown. onDestroy cancels it.
 */
class FastingCountdownTimer(
    millisInFuture: Long,
    private val onTickAction: () -> Unit,
) : CountDownTimer(millisInFuture, 60_000L) {
    override fun onTick(millisUntilFinished: Long) {
        onTickAction()
    }

    override fun onFinish() {
        onTickAction()
    }
}

/**
 * Receives DISMISSED_ACTION, the delete intent of a live notification: the user swiped it away,
 * so the service that keeps it is stopped. GUESS (s10s5): stopping is read from the receiver's
 * comment ("when the notification is swiped away") and the services' onDestroy cleanup; the
 * original body is not in the tree.
 */
class LiveActivityDismissReceiver(private val service: Service) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != "DISMISSED_ACTION") return
        ServiceCompat.stopForeground(service, ServiceCompat.STOP_FOREGROUND_REMOVE)
        service.stopSelf()
    }
}
