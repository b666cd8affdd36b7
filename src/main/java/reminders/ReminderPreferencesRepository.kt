package reminders

import android.content.Context
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.BodyMeasuresNotificationPreferences
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.MealNotificationModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.WaterNotificationPreferences
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.WeightNotificationPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** The reminder settings the coach (or the user) chose, kept as JSON in their own preferences file. */
class ReminderPreferencesRepository(context: Context) {
    private val prefs = context.getSharedPreferences("draleto_reminders", Context.MODE_PRIVATE)
    private val gson = Gson()

    private fun put(key: String, value: Any) = prefs.edit().putString(key, gson.toJson(value)).apply()
    private fun <T> get(key: String, type: Class<T>): T? = prefs.getString(key, null)?.let { gson.fromJson(it, type) }

    fun getMealNotifications(): List<MealNotificationModel> =
        prefs.getString("mealNotifications", null)?.let {
            gson.fromJson<List<MealNotificationModel>>(it, object : TypeToken<List<MealNotificationModel>>() {}.type)
        } ?: emptyList()

    /** Replaces the reminder of the same meal (uid) or adds it. */
    fun saveMealNotification(model: MealNotificationModel) =
        put("mealNotifications", getMealNotifications().filter { it.uid != model.uid } + model)

    fun getWaterNotificationPreferences(): WaterNotificationPreferences? = get("waterNotification", WaterNotificationPreferences::class.java)
    fun saveWaterNotificationPreferences(value: WaterNotificationPreferences) = put("waterNotification", value)

    fun getWeightNotificationPreferences(): WeightNotificationPreferences? = get("weightNotification", WeightNotificationPreferences::class.java)
    fun saveWeightNotificationPreferences(value: WeightNotificationPreferences) = put("weightNotification", value)

    fun getBodyMeasuresNotificationPreferences(): BodyMeasuresNotificationPreferences? =
        get("bodyMeasuresNotification", BodyMeasuresNotificationPreferences::class.java)
    fun saveBodyMeasuresNotificationPreferences(value: BodyMeasuresNotificationPreferences) = put("bodyMeasuresNotification", value)
}
