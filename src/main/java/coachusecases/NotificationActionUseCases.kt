package coachusecases

import coachmodels.GeminiAction
import coachmodels.GeminiActionType
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.BodyMeasuresNotificationPreferences
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.MealNotificationModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.MealNotificationPreferences
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.WaterNotificationPreferences
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.WeightNotificationPreferences
import reminders.ReminderPreferencesRepository
import java.util.Calendar
import java.util.Date

// The coach's reminder actions carry their settings as parameters: "enabled", "time", "start_time",
// "end_time" ("HH:mm"), "hours_interval", "weekdays" (1 = Sunday .. 7 = Saturday) and, for meals,
// "meals": [{"uid", "time", "enabled"}]. These use cases turn them into the preferences the action
// proposes; the reminders are scheduled only once the user confirms (executeGeminiAction).

private fun time(value: Any?): Date? {
    val parts = value?.toString()?.split(":") ?: return null
    val hour = parts.getOrNull(0)?.trim()?.toIntOrNull() ?: return null
    val minute = parts.getOrNull(1)?.trim()?.toIntOrNull() ?: 0
    return Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.time
}

private fun GeminiAction.param(key: String): Any? = parameters?.get(key)

private fun GeminiAction.enabled(default: Boolean): Boolean = when (type) {
    GeminiActionType.MEAL_NOTIFICATIONS_OFF.key -> false
    GeminiActionType.MEAL_NOTIFICATIONS_ON.key -> true
    else -> param("enabled")?.toString()?.toBooleanStrictOrNull() ?: default
}

private fun GeminiAction.weekdays(default: List<Int>): List<Int> =
    (param("weekdays") as? List<*>)?.mapNotNull { (it as? Number)?.toInt() ?: it?.toString()?.toIntOrNull() } ?: default

private fun GeminiAction.mealPreferences(current: List<MealNotificationModel>): MealNotificationPreferences {
    val meals = (param("meals") as? List<*>)?.mapNotNull { it as? Map<*, *> }
        ?: listOfNotNull(param("uid")?.let { mapOf("uid" to it, "time" to param("time"), "enabled" to param("enabled")) })
    val byUid = current.associateBy { it.uid }.toMutableMap()
    for (meal in meals) {
        val uid = meal["uid"]?.toString() ?: continue
        val old = byUid[uid]
        val at = time(meal["time"]) ?: old?.time ?: continue
        byUid[uid] = MealNotificationModel(uid, at, meal["enabled"]?.toString()?.toBooleanStrictOrNull() ?: enabled(old?.isEnabled ?: true))
    }
    if (meals.isEmpty()) byUid.replaceAll { _, m -> m.copy(isEnabled = enabled(m.isEnabled)) }
    return MealNotificationPreferences(byUid.values.toList())
}

private fun GeminiAction.waterPreferences(current: WaterNotificationPreferences?) = WaterNotificationPreferences(
    isEnabled = enabled(current?.isEnabled ?: true),
    startTime = time(param("start_time")) ?: current?.startTime,
    endTime = time(param("end_time")) ?: current?.endTime,
    hoursInterval = (param("hours_interval") as? Number)?.toInt() ?: current?.hoursInterval ?: 2,
)

private fun GeminiAction.weightPreferences(current: WeightNotificationPreferences?) = WeightNotificationPreferences(
    isEnabled = enabled(current?.isEnabled ?: true),
    time = time(param("time")) ?: current?.time,
    weekdays = weekdays(current?.weekdays ?: emptyList()),
)

private fun GeminiAction.bodyMeasuresPreferences(current: BodyMeasuresNotificationPreferences?) = BodyMeasuresNotificationPreferences(
    isEnabled = enabled(current?.isEnabled ?: true),
    time = time(param("time")) ?: current?.time,
    weekdays = weekdays(current?.weekdays ?: emptyList()),
)

/** Meal reminders the coach proposes to set up (or turn on/off). */
class MealNotificationsActionUseCase(private val repository: ReminderPreferencesRepository) {
    fun execute(action: GeminiAction): Response<GeminiAction> =
        Response.Success(action.copy(mealsNotificationPreferences = action.mealPreferences(repository.getMealNotifications())))
}

/** Changes the coach proposes to the existing meal reminders. */
class MealNotificationsUpdateUseCase(private val repository: ReminderPreferencesRepository) {
    fun execute(action: GeminiAction): Response<GeminiAction> =
        Response.Success(action.copy(mealsNotificationPreferences = action.mealPreferences(repository.getMealNotifications())))
}

/** Water reminders the coach proposes to set up. */
class WaterNotificationsActionUseCase {
    fun execute(action: GeminiAction): Response<GeminiAction> =
        Response.Success(action.copy(waterNotificationPreferences = action.waterPreferences(null)))
}

/** Changes the coach proposes to the saved water reminders. */
class WaterNotificationsUpdateUseCase(private val repository: ReminderPreferencesRepository) {
    fun execute(action: GeminiAction): Response<GeminiAction> =
        Response.Success(action.copy(waterNotificationPreferences = action.waterPreferences(repository.getWaterNotificationPreferences())))
}

/** The weigh-in reminder the coach proposes to set up. */
class WeightNotificationsActionUseCase {
    fun execute(action: GeminiAction): Response<GeminiAction> =
        Response.Success(action.copy(weightNotificationPreferences = action.weightPreferences(null)))
}

/** Changes the coach proposes to the saved weigh-in reminder. */
class WeightNotificationsUpdateUseCase(private val repository: ReminderPreferencesRepository) {
    fun execute(action: GeminiAction): Response<GeminiAction> =
        Response.Success(action.copy(weightNotificationPreferences = action.weightPreferences(repository.getWeightNotificationPreferences())))
}

/** The body measures reminder the coach proposes to set up. */
class BodyMeasuresNotificationsActionUseCase {
    fun execute(action: GeminiAction): Response<GeminiAction> =
        Response.Success(action.copy(bodyMeasuresNotificationPreferences = action.bodyMeasuresPreferences(null)))
}

/** Changes the coach proposes to the saved body measures reminder. */
class BodyMeasuresNotificationsUpdateUseCase(private val repository: ReminderPreferencesRepository) {
    fun execute(action: GeminiAction): Response<GeminiAction> =
        Response.Success(action.copy(bodyMeasuresNotificationPreferences = action.bodyMeasuresPreferences(repository.getBodyMeasuresNotificationPreferences())))
}
