package com.dalrivo.technologies.Draleto.refactor.data.local.models

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverter
import androidx.room.TypeConverters
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Weight
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * A weight row of the local database (table WeightModel: uid, userID, value, registrationDateUTC,
 * images, source). The images column holds the photo URLs.
 * The index name is the one MIGRATION_51_52 creates (VersionedMigration case 15); the column
 * types (uid primary key, images JSON TEXT) follow the reads in PreferencesRelationsDao.loadWeights.
 */
@Entity(
    tableName = "WeightModel",
    indices = [Index(value = ["registrationDateUTC"], name = "index_weight_registrationDateUTC")],
)
@TypeConverters(WeightModel.ImagesConverter::class)
data class WeightModel(
    @PrimaryKey
    val uid: String,
    val userID: String,
    val value: Double,
    val registrationDateUTC: Date,
    val images: List<Any?>?,
    val source: String?,
) {
    fun toWeight(): Weight = Weight(
        uid,
        value,
        registrationDateUTC,
        ArrayList(images.orEmpty().mapNotNull { it?.toString() }),
        source,
    )

    /** The images column: the photo list as a JSON array (TEXT), null when there is none. */
    class ImagesConverter {
        @TypeConverter
        fun fromImages(images: List<Any?>?): String? = images?.let { Gson().toJson(it) }

        @TypeConverter
        fun toImages(value: String?): List<Any?>? =
            value?.let { Gson().fromJson<List<Any?>>(it, object : TypeToken<List<Any?>>() {}.type) }
    }

    companion object {
        /**
         * The ID of the user's weight for the local day of [date]: the user ID followed by the day
         * as yyyyMMdd, one weight per user and day.
         */
        @JvmStatic
        fun generateWeightID(date: Date, userID: String): String =
            userID + SimpleDateFormat("yyyyMMdd", Locale.US).format(date)

        /**
         * The moment to register an entry for the day of [date]: now when that day is today (or
         * later), otherwise the end of that past day, so it sorts after the day's other entries.
         */
        @JvmStatic
        fun fetchRegistrationDateInThePast(date: Date): Date {
            val now = Date()
            val day = Calendar.getInstance().apply { time = date }
            val today = Calendar.getInstance().apply { time = now }
            val isPastDay = day.get(Calendar.YEAR) < today.get(Calendar.YEAR) ||
                (day.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                    day.get(Calendar.DAY_OF_YEAR) < today.get(Calendar.DAY_OF_YEAR))
            if (!isPastDay) return now
            day.set(Calendar.HOUR_OF_DAY, 23)
            day.set(Calendar.MINUTE, 59)
            day.set(Calendar.SECOND, 59)
            day.set(Calendar.MILLISECOND, 0)
            return day.time
        }

        /** The start of [date] in local time. */
        @JvmStatic
        fun fromDate(date: LocalDate): Date =
            Date.from(date.atStartOfDay(ZoneId.systemDefault()).toInstant())
    }
}
