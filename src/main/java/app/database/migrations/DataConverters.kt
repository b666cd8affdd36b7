package app.database.migrations

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dalrivo.technologies.Draleto.refactor.data.local.models.MealSuggestionFilterPreferences
import com.dalrivo.technologies.Draleto.refactor.data.local.models.NutritionScoreModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.OtherCardPreference
import com.dalrivo.technologies.Draleto.refactor.data.local.models.StepsData
import com.dalrivo.technologies.Draleto.refactor.data.local.models.dailyrecord.DayInsightSummary
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.MealNotificationModel
import java.util.Date

/**
 * Room type converters of DraletoDatabase: dates are stored as epoch milliseconds, lists as JSON
 * text, other values (steps, day insight, nutrition score) as JSON objects. A null column
 * reads as null.
 */
class DataConverters {

    private val gson = Gson()

    @TypeConverter
    fun toDate(value: Long?): Date? = Companion.toDate(value)

    fun fromTimestamp(value: Long?): Date? = Companion.toDate(value)

    @TypeConverter
    fun fromDate(date: Date?): Long? = date?.time

    @TypeConverter
    fun parseStringList(value: String?): List<String>? =
        value?.let { gson.fromJson(it, object : TypeToken<List<String>>() {}.type) }

    /** The diary cards' settings (PreferencesModel's otherCardsPreferences column). */
    @TypeConverter
    fun parseIntList(value: String?): List<OtherCardPreference>? =
        value?.let { gson.fromJson(it, object : TypeToken<List<OtherCardPreference>>() {}.type) }

    @TypeConverter
    fun parseFloatList(value: String?): List<Float>? =
        value?.let { gson.fromJson(it, object : TypeToken<List<Float>>() {}.type) }

    @TypeConverter
    fun fromStringList(list: List<String>?): String? = list?.let { gson.toJson(it) }

    /** The meal reminders (NotificationPreferencesModel's mealNotifications column). */
    @TypeConverter
    fun parseMealList(value: String?): List<MealNotificationModel>? =
        value?.let { gson.fromJson(it, object : TypeToken<List<MealNotificationModel>>() {}.type) }

    @TypeConverter
    fun fromMealList(list: List<MealNotificationModel>?): String? = list?.let { gson.toJson(it) }

    @TypeConverter
    fun fromIntList(list: List<OtherCardPreference>?): String? = list?.let { gson.toJson(it) }

    @TypeConverter
    fun parseMealSuggestionFilters(value: String?): List<MealSuggestionFilterPreferences>? =
        value?.let { gson.fromJson(it, Array<MealSuggestionFilterPreferences>::class.java).asList() }

    @TypeConverter
    fun fromMealSuggestionFilters(list: List<MealSuggestionFilterPreferences>?): String? = list?.let { gson.toJson(it) }

    @TypeConverter
    fun fromFloatList(list: List<Float>?): String? = list?.let { gson.toJson(it) }

    @TypeConverter
    fun parseStepsData(value: String?): StepsData? = value?.let { gson.fromJson(it, StepsData::class.java) }

    @TypeConverter
    fun fromStepsData(value: StepsData?): String? = value?.let { gson.toJson(it) }

    @TypeConverter
    fun parseDayInsightSummary(value: String?): DayInsightSummary? =
        value?.let { gson.fromJson(it, DayInsightSummary::class.java) }

    @TypeConverter
    fun fromDayInsightSummary(value: DayInsightSummary?): String? = value?.let { gson.toJson(it) }

    @TypeConverter
    fun parseNutritionScore(value: String?): NutritionScoreModel? =
        value?.let { gson.fromJson(it, NutritionScoreModel::class.java) }

    @TypeConverter
    fun fromNutritionScore(value: NutritionScoreModel?): String? = value?.let { gson.toJson(it) }

    companion object {
        fun toDate(value: Long?): Date? = value?.let { Date(it) }
    }
}
