package app.notifications

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.WaterNotificationPreferences
import reminders.ReminderPreferencesRepository
import waterreminders.WaterRemindersScheduler

/** The reminder settings' view model: keeps each reminder's settings and (re)schedules it. */
class NotificationViewModel(application: Application) : AndroidViewModel(application) {
    private val waterReminders = WaterRemindersScheduler(application, ReminderPreferencesRepository(application))

    /** Saves the water reminders and schedules them again (none run while they are disabled). */
    fun saveWaterNotificationPreferences(preferences: WaterNotificationPreferences) = waterReminders.schedule(preferences)
}
