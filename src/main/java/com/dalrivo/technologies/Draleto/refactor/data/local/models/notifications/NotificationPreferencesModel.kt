package com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable
import java.util.Date

/**
 * The user's reminder settings as stored in the NotificationPreferencesModel table, one row per
 * user ([userID]). Meal, water, body measures, weight and fasting reminders are embedded, so their
 * fields are columns of this table (named as PreferencesRelationsDao reads them);
 * [oneTimeNotificationAlreadySet] lists the one-off reminders already scheduled.
 */
@Entity(tableName = "NotificationPreferencesModel")
data class NotificationPreferencesModel(
    @PrimaryKey
    var userID: String,
    @ColumnInfo(name = "isEnabledNotificationPreferencesModel")
    var activeNotifications: Boolean,
    @Embedded
    var recordNotificationMeals: MealsNotificationPreferencesModel,
    @Embedded
    var waterNotification: WaterNotificationPreferencesModel,
    @Embedded
    var bodyMeasures: BodyMeasuresNotificationPreferencesModel,
    @Embedded
    var weightPrefs: WeightNotificationPreferencesModel,
    var oneTimeNotificationAlreadySet: List<String>?,
    @Embedded
    var fastNotificationPreferences: FastNotificationPreferencesModel,
) : Serializable

/** The meal reminders ([meals], one per meal) and whether the quick-record reminder is on. */
data class MealsNotificationPreferencesModel(
    @ColumnInfo(name = "mealNotifications")
    var meals: List<MealNotificationModel>?,
    var isQuickRecordNotificationEnabled: Boolean,
) : Serializable

/**
 * Water reminders every [hoursIntervalBetweenNotifications] hours from [startTime] to [endTime];
 * the string fields keep the times as the user typed them.
 */
data class WaterNotificationPreferencesModel(
    @ColumnInfo(name = "isEnabledWaterNotificationPreferences")
    var isEnabled: Boolean,
    @ColumnInfo(name = "hoursIntervalWaterNotificationPreferences")
    var hoursIntervalBetweenNotifications: Int,
    @ColumnInfo(name = "startTimeWaterNotificationPreferences")
    var startTime: Date,
    @ColumnInfo(name = "endTimeWaterNotificationPreferences")
    var endTime: Date?,
    @ColumnInfo(name = "startTimeStringWaterNotificationPreferences")
    var startTimeString: String,
    @ColumnInfo(name = "endTimeStringWaterNotificationPreferences")
    var endTimeString: String?,
) : Serializable

/** The body measures reminder at [time] ([timeString] as shown) on [activeWeekdays]. */
data class BodyMeasuresNotificationPreferencesModel(
    @ColumnInfo(name = "isEnabledBodyMeasuresNotificationPreferences")
    var isEnabled: Boolean,
    @ColumnInfo(name = "activeWeekdaysMeasuresNotificationPreferences")
    var activeWeekdays: List<String>?,
    @ColumnInfo(name = "timeBodyMeasuresNotificationPreferences")
    var time: Date,
    @ColumnInfo(name = "timeStringBodyMeasuresNotificationPreferences")
    var timeString: String,
) : Serializable

/** The weigh-in reminder at [time] ([timeString] as shown) on [activeWeekdays]. */
data class WeightNotificationPreferencesModel(
    @ColumnInfo(name = "isEnabledWeightNotificationPreferences")
    var isEnabled: Boolean,
    @ColumnInfo(name = "activeWeekdaysWeightNotificationPreferences")
    var activeWeekdays: List<String>?,
    @ColumnInfo(name = "timeWeightNotificationPreferences")
    var time: Date,
    @ColumnInfo(name = "timeStringWeightNotificationPreferences")
    var timeString: String,
) : Serializable

/** The fasting reminders: at the fast's start, at its end, and the ongoing live notification. */
data class FastNotificationPreferencesModel(
    var isFastStartTimeNotificationEnabled: Boolean,
    var isFastEndTimeNotificationEnabled: Boolean,
    var isFastLiveActivityNotificationEnabled: Boolean,
) : Serializable
