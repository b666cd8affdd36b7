package app.database.migrations

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Date

/**
 * Room type converters of DraletoDatabase: dates are stored as epoch milliseconds, lists as JSON
 * text. A null column reads as null.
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

    @TypeConverter
    fun parseIntList(value: String?): List<Int>? =
        value?.let { gson.fromJson(it, object : TypeToken<List<Int>>() {}.type) }

    @TypeConverter
    fun parseFloatList(value: String?): List<Float>? =
        value?.let { gson.fromJson(it, object : TypeToken<List<Float>>() {}.type) }

    @TypeConverter
    fun fromStringList(list: List<String>?): String? = list?.let { gson.toJson(it) }

    @TypeConverter
    fun fromIntList(list: List<Int>?): String? = list?.let { gson.toJson(it) }

    @TypeConverter
    fun fromFloatList(list: List<Float>?): String? = list?.let { gson.toJson(it) }

    companion object {
        fun toDate(value: Long?): Date? = value?.let { Date(it) }
    }
}
