package com.dalrivo.technologies.Draleto.refactor.data.modelsViews.notifications

import java.io.Serializable

/** The user's reminder settings. */
data class NotificationPreferences(
    var mealsNotificationPreferences: MealsNotificationPreferences? = null
) : Serializable
