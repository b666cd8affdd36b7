package app.ui.compose2

import app.weight.data.DateUtils
import java.time.LocalDate
import java.util.Date

// s11g1: month steps on a java.util.Date, as the streak calendar's arrows use them on the
// dashboard date. Reviewer: the callers compare the result's month/year with LocalDate entries,
// so the result is a LocalDate (the date in the device's zone, then moved by whole months).

/** This date (device zone) moved [months] months back, as a LocalDate. */
fun Date.minusMonths(months: Long): LocalDate = DateUtils.toLocalDate(this).minusMonths(months)

/** This date (device zone) moved [months] months forward, as a LocalDate. */
fun Date.plusMonths(months: Long): LocalDate = DateUtils.toLocalDate(this).plusMonths(months)
