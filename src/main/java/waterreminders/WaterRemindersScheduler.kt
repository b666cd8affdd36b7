package waterreminders

import android.content.Context
import androidx.work.workDataOf
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.WaterNotificationPreferences
import reminders.ReminderPreferencesRepository
import reminders.ReminderWorker

/** Saves the water reminders and runs them every hoursInterval hours inside the start..end window. */
class WaterRemindersScheduler(private val context: Context, val repository: ReminderPreferencesRepository) {
    fun schedule(preferences: WaterNotificationPreferences) {
        repository.saveWaterNotificationPreferences(preferences)
        ReminderWorker.schedule(
            context, "reminder_water", preferences.isEnabled, preferences.startTime,
            preferences.hoursInterval.coerceAtLeast(1).toLong(),
            workDataOf(
                "title" to context.getString(R.string.reminderForm_Title),
                "fromMinute" to (ReminderWorker.minuteOfDay(preferences.startTime) ?: -1),
                "toMinute" to (ReminderWorker.minuteOfDay(preferences.endTime) ?: -1),
            )
        )
    }
}
