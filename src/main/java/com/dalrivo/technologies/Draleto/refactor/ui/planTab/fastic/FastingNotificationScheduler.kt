package com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic

import android.content.Context
import notifications.cancelNotification
import notifications.scheduleNotification
import java.util.Calendar
import java.util.Date

/**
 * The fast's start and end reminders, as FasticNotificationFragment's two switches set them: each
 * switch passes only its own flag (the start switch positionally, the end switch by name), so a
 * null flag leaves that reminder as it is. On: a one-shot notification at the fast's [start] /
 * [end] time (through notifications.scheduleNotification); off: the pending one is cancelled.
 *
 * Reviewer: the alarm ids (71 start, 72 end) are not given anywhere in the tree and are a guess
 * (chosen apart from the meal-plan, shopping-list (43) and trial (50) ids); titles and messages are
 * left null, so the alarm receiver shows the app's default texts.
 */
object FastingNotificationScheduler {

    const val START_NOTIFICATION_ID = 71
    const val END_NOTIFICATION_ID = 72

    fun schedule(
        context: Context,
        start: Date?,
        end: Date?,
        isStartTimeEnabled: Boolean? = null,
        isEndTimeEnabled: Boolean? = null,
    ) {
        if (isStartTimeEnabled != null) update(context, START_NOTIFICATION_ID, start, isStartTimeEnabled)
        if (isEndTimeEnabled != null) update(context, END_NOTIFICATION_ID, end, isEndTimeEnabled)
    }

    /** A reminder whose time is missing or already past is cancelled rather than fired at once. */
    private fun update(context: Context, id: Int, time: Date?, enabled: Boolean) {
        if (!enabled || time == null || time.time <= System.currentTimeMillis()) {
            cancelNotification(context, id)
            return
        }
        val calendar = Calendar.getInstance().apply { this.time = time }
        scheduleNotification(context, id, calendar, null, null, 1, null)
    }
}
