package extensions

import android.content.Context
import app.weight.data.DateUtils

/** The localized name of the zero-based [month] (Calendar.MONTH) (DateUtils.monthName). */
fun monthName(month: Int, context: Context): String = DateUtils.monthName(month, context)
