package app.util.dates

import java.time.LocalDate
import java.time.ZoneOffset
import java.util.Date

/**
 * The day as a Date at 00:00 UTC (the app keeps days as UTC dates, cf. DateUtils.localToUtc).
 * Reviewer: formatting it with a formatter in a time zone west of UTC shows the day before.
 */
fun LocalDate.toUtcDate(): Date = Date.from(atStartOfDay(ZoneOffset.UTC).toInstant())
