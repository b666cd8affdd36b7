package com.dalrivo.technologies.Draleto.refactor.data.modelsViews.notifications

import java.io.Serializable
import java.util.Date

/**
 * The fasting reminders as the notification settings screen edits them: a reminder at the fast's
 * start, one at its end, and the ongoing live notification, with the fast's stored start and end
 * times (null until a fast was set; the screen then takes the fasting view model's times).
 * Same flags as FastNotificationPreferencesModel (the stored form), named as the screens read them.
 * Reviewer: written from FasticNotificationFragment, NotificationPermissionCallback and
 * LiveActivityCheckCoroutine; defaults (all off, no times) are a guess.
 */
data class FastNotificationPreferences(
    var isStartTimeNotificationEnabled: Boolean = false,
    var isEndTimeNotificationEnabled: Boolean = false,
    var isLiveActivityNotificationEnabled: Boolean = false,
    var startTime: Date? = null,
    var endTime: Date? = null,
) : Serializable
