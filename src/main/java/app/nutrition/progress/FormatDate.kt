package app.nutrition.progress

import app.weight.data.DateUtils
import java.time.format.DateTimeFormatter
import java.util.Date

/**
 * [date]'s local day formatted with [format], as CommonHelpers.formatDate does it (the progress
 * photo handler keys the weights by day with "dd-MM-yyyy").
 */
fun formatDate(date: Date, format: DateTimeFormatter): String = DateUtils.toLocalDate(date).format(format)
