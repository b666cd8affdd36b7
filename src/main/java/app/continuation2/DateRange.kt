package app.continuation2

import java.util.Date

/** A span of days, both ends included. */
data class DateRange(val startDate: Date, val endDate: Date)
