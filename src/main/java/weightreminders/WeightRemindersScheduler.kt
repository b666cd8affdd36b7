package weightreminders

import android.content.Context
import androidx.work.workDataOf
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.WeightNotificationPreferences
import reminders.ReminderPreferencesRepository
import reminders.ReminderWorker

/** Saves the weight reminder and runs it at its time on its weekdays. */
class WeightRemindersScheduler(private val context: Context, val repository: ReminderPreferencesRepository) {
    fun schedule(preferences: WeightNotificationPreferences) {
        repository.saveWeightNotificationPreferences(preferences)
        ReminderWorker.schedule(
            context, "reminder_weight", preferences.isEnabled, preferences.time, 24,
            workDataOf("title" to context.getString(R.string.reminderForm_Title), "weekdays" to preferences.weekdays.toIntArray())
        )
    }
}
