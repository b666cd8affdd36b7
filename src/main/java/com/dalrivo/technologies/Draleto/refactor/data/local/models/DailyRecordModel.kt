package com.dalrivo.technologies.Draleto.refactor.data.local.models

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.dalrivo.technologies.Draleto.refactor.data.local.models.dailyrecord.DayInsightSummary
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import java.io.Serializable
import profile.Gender
import java.text.SimpleDateFormat
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

/**
 * One day of the diary as stored in the DailyRecordModel table. The meal targets and day flags
 * (mealProgress) and the water (waterProgress) are embedded, so their fields are columns of this
 * table; meals and exercises live in their own tables, keyed by dailyRecordID.
 */
@Entity(
    tableName = "DailyRecordModel",
    indices = [Index(value = ["userID", "registrationDate"], name = "idx_user_reg_date")]
)
data class DailyRecordModel(
    @PrimaryKey
    var dailyRecordID: String,
    var userID: String,
    var registrationDate: Date,
    var realRegistrationDate: Date,
    @Embedded
    var mealProgress: MealProgressModel,
    @Embedded
    var waterProgress: WaterProgressModel = WaterProgressModel(),
    var stepsData: StepsData? = null,
    var dayInsightSummary: DayInsightSummary? = null,
    var didTapEndDay: Boolean? = null,
    @ColumnInfo(defaultValue = "0")
    var timesExchangeMealItem: Int = 0,
    /** When the record was last synced or saved after a sync (updateFieldDailyRecord). */
    var lastBackupDate: Date? = null,
    /** When the record was last uploaded to its remote document. */
    var lastUploadDate: Date? = null
) : Serializable {

    fun fetchRealRegistrationDate(): Date = realRegistrationDate

    companion object {
        /**
         * The ID of the user's record for the local day of [date]: the user ID followed by the day
         * as yyyyMMdd, so every ID of a user starts with the user ID.
         */
        @JvmStatic
        fun generateDailyRecordIDModel(date: Date, userID: String): String =
            userID + SimpleDateFormat("yyyyMMdd", Locale.US).format(date)

        /** The same ID as [generateDailyRecordIDModel], built with java.time. */
        @JvmStatic
        fun generateDailyRecordIDModelModern(date: Date, userID: String): String =
            userID + DateTimeFormatter.ofPattern("yyyyMMdd", Locale.US)
                .format(date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate())

        /**
         * The targets that follow from [targetCalories] and the user: fiber by sex and age (38 g
         * or 30 g over 50 for men, 25 g or 21 g for women), sugars at 10 % and added sugars at
         * 5 % of the calories (added sugars kept within 25–50 g), sodium 2300 mg per 2000 kcal
         * up to 5000 mg, salt from the sodium (mg × 0.00254 g), saturated fat at 10 % and trans
         * fat at 1 % of the calories.
         */
        @JvmStatic
        @JvmOverloads
        fun calculateExtraMacros(
            user: User,
            targetCalories: Double = user.preferences?.caloriesAndMacrosPreference?.caloriesGoal ?: 0.0
        ): ExtraMacros {
            val fiber = if (user.genderEnum == Gender.MALE) {
                if (user.age <= 50) 38.0 else 30.0
            } else {
                if (user.age <= 50) 25.0 else 21.0
            }
            val sodium = min(5000.0, targetCalories / 2000.0 * 2300.0)
            return ExtraMacros(
                targetFiber = fiber,
                targetSugars = targetCalories * 0.10 / 4,
                targetAddedSugars = min(50.0, max(targetCalories * 0.05 / 4, 25.0)),
                targetSodium = sodium,
                targetSalt = sodium * 0.00254,
                targetSaturatedFats = targetCalories * 0.10 / 9,
                targetTransFats = targetCalories * 0.01 / 9
            )
        }
    }
}
