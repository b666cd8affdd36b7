package com.dalrivo.technologies.Draleto.refactor.data.modelsViews.notifications

import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.MealNotificationModel
import java.io.Serializable

/** The reminder of each meal of the day. */
data class MealsNotificationPreferences(
    var mealNotifications: ArrayList<MealNotificationModel> = arrayListOf()
) : Serializable
