package com.dalrivo.technologies.Draleto.refactor.data.modelsViews.notifications

import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.WaterNotificationPreferences
import java.io.Serializable

/** The user's reminder settings. */
data class NotificationPreferences(
    var mealsNotificationPreferences: MealsNotificationPreferences? = null,
    var waterNotificationPreferences: WaterNotificationPreferences? = null,
    // Fasting reminders; read without a null check by the fasting screens, hence never null.
    var fastNotificationPreferences: FastNotificationPreferences = FastNotificationPreferences(),
) : Serializable
