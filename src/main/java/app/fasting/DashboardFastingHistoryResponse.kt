/*
 * Holds one dashboard entry of fasting history: dates, duration, color, axis label and time parts.
 */
package app.fasting

import java.util.Date

data class DashboardFastingHistoryResponse(
    val startDate: Date,
    val fastingTimeInHours: Double,
    val endDate: Date?,
    val color: Int,
    val xAxisValue: String,
    val timeInterval: String?,
    val hours: Int,
    val minutes: Int
)
