package com.dalrivo.technologies.Draleto.refactor.core.broadcastReceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.view.StreakAlertLiveService

/**
 * Target of the exact alarm StreakNotificationJob schedules (request code 51, no action) to end the
 * streak live notification when its countdown runs out; StreakAlertLiveService.onDestroy cancels
 * the same alarm. Stopping the foreground service removes its notification.
 * guess: the receiver only stops the service; nothing in the callers shows any other work.
 */
class StopServiceReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Log.d("StreaAlertLiveActivity", "StopServiceReceiver: stopping the streak live service")
        context.stopService(Intent(context, StreakAlertLiveService::class.java))
    }
}
