package notifications

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.BodyMeasuresNotificationPreferences
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.MealNotificationModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.WaterNotificationPreferences
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.WeightNotificationPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import reminders.BodyMeasuresRemindersScheduler
import reminders.MealRemindersScheduler
import reminders.ReminderPreferencesRepository
import waterreminders.WaterRemindersScheduler
import weightreminders.WeightRemindersScheduler

/** The reminder settings' view model: keeps each reminder's settings and (re)schedules it. */
class NotificationViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = ReminderPreferencesRepository(application)
    private val waterReminders = WaterRemindersScheduler(application, repository)
    private val mealReminders = MealRemindersScheduler(application, repository)
    private val weightReminders = WeightRemindersScheduler(application, repository)
    private val bodyMeasuresReminders = BodyMeasuresRemindersScheduler(application, repository)
    private val alarmPrefs = application.getSharedPreferences("draleto_reminders", Context.MODE_PRIVATE)

    private val _checkAlarmReminder = MutableStateFlow(alarmPrefs.getString(KEY_ALARM_REMINDER, null))

    /** The alarm reminder's state: "check" while it waits for the permissions to be re-armed, then "true". */
    val checkAlarmReminder: StateFlow<String?> = _checkAlarmReminder.asStateFlow()

    fun updateAlarmReminder(state: String) {
        alarmPrefs.edit().putString(KEY_ALARM_REMINDER, state).apply()
        _checkAlarmReminder.value = state
    }

    /** Saves the water reminders and schedules them again (none run while they are disabled). */
    fun saveWaterNotificationPreferences(preferences: WaterNotificationPreferences) = waterReminders.schedule(preferences)
    /** The time pickers pass their copy as it stands; with no settings loaded (null) nothing is scheduled. */
    fun updateWaterNotification(preferences: WaterNotificationPreferences?) { preferences?.let { waterReminders.schedule(it) } }
    fun updateWaterPreferences(preferences: WaterNotificationPreferences?) { preferences?.let { waterReminders.schedule(it) } }

    /** Saves the meal's reminder (by its uid) and runs it daily at its time, or cancels it when off. */
    fun updateMealNotification(model: MealNotificationModel) = mealReminders.schedule(model)

    fun updateWeightNotification(preferences: WeightNotificationPreferences) = weightReminders.schedule(preferences)
    fun updateWeightNotificationPreferences(preferences: WeightNotificationPreferences) = weightReminders.schedule(preferences)

    fun updateBodyMeasuresNotification(preferences: BodyMeasuresNotificationPreferences) = bodyMeasuresReminders.schedule(preferences)
    fun updateBodyMeasuresNotificationPreferences(preferences: BodyMeasuresNotificationPreferences) =
        bodyMeasuresReminders.schedule(preferences)

    private companion object {
        const val KEY_ALARM_REMINDER = "checkAlarmReminder"
    }
}
