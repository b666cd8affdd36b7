package weightreminders

import android.content.Context
import androidx.work.workDataOf
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.WeightNotificationPreferences
import reminders.ReminderPreferencesRepository
import reminders.ReminderWorker

/** Saving the weigh-in reminder also (re)schedules it at its time on its weekdays. */
class WeightRemindersRepository(private val context: Context, private val store: ReminderPreferencesRepository) {
    fun saveWeightNotificationPreferences(preferences: WeightNotificationPreferences) {
        store.saveWeightNotificationPreferences(preferences)
        ReminderWorker.schedule(
            context, "reminder_weight", preferences.isEnabled, preferences.time, 24,
            workDataOf("title" to context.getString(R.string.reminderForm_Title), "weekdays" to preferences.weekdays.toIntArray())
        )
    }
}

/** The weigh-in reminder; [repository] saves and schedules it. */
class WeightRemindersScheduler(val repository: WeightRemindersRepository)
