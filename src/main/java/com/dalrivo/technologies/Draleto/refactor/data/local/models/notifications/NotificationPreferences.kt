package com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications

import java.io.Serializable
import java.util.Date

/** The meal reminders, one per meal. */
data class MealNotificationPreferences(
    val mealNotifications: List<MealNotificationModel> = emptyList(),
) : Serializable

/** Water reminders every [hoursInterval] hours between [startTime] and [endTime]. */
data class WaterNotificationPreferences(
    var isEnabled: Boolean = false,
    var startTime: Date? = null,
    var endTime: Date? = null,
    var hoursInterval: Int = 2,
) : Serializable

/** The weigh-in reminder at [time] on [weekdays] (Calendar.SUNDAY..SATURDAY). */
data class WeightNotificationPreferences(
    var isEnabled: Boolean = false,
    var time: Date? = null,
    var weekdays: List<Int> = emptyList(),
) : Serializable

/** The body measures reminder at [time] on [weekdays] (Calendar.SUNDAY..SATURDAY). */
data class BodyMeasuresNotificationPreferences(
    var isEnabled: Boolean = false,
    var time: Date? = null,
    var weekdays: List<Int> = emptyList(),
) : Serializable
