package reminders

import android.content.Context
import androidx.work.workDataOf
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.BodyMeasuresNotificationPreferences
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.MealNotificationModel

/** Saves a meal reminder and runs it daily at its time. */
class MealRemindersScheduler(private val context: Context, val repository: ReminderPreferencesRepository) {
    fun schedule(model: MealNotificationModel) {
        repository.saveMealNotification(model)
        ReminderWorker.schedule(
            context, "reminder_meal_" + model.uid, model.isEnabled, model.time, 24,
            workDataOf("title" to context.getString(R.string.meal_reminders))
        )
    }
}

/** Saves the body measures reminder and runs it at its time on its weekdays. */
class BodyMeasuresRemindersScheduler(private val context: Context, val repository: ReminderPreferencesRepository) {
    fun schedule(preferences: BodyMeasuresNotificationPreferences) {
        repository.saveBodyMeasuresNotificationPreferences(preferences)
        ReminderWorker.schedule(
            context, "reminder_body_measures", preferences.isEnabled, preferences.time, 24,
            workDataOf("title" to context.getString(R.string.reminderForm_Title), "weekdays" to preferences.weekdays.toIntArray())
        )
    }
}
