package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import java.io.Serializable
import java.util.Date

/**
 * The user's fasting settings: whether fasting is on, whether a fast is running now, the daily
 * window (startTime to endTime, only the time of day counts) and the day tracking began.
 */
data class FastPreferences(
    var enabled: Boolean = false,
    var isActive: Boolean = false,
    var startTime: Date? = null,
    var endTime: Date? = null,
    var startDate: Date = Date(),
    var trackingStartDate: Date = Date()
) : Serializable {
    /** Whether fasting is on (the dashboard then shows its fasting page). */
    val fastingStatus: Boolean get() = enabled
}
