package app.common

import android.content.Context
import utils.ResourceUtils

/** Standalone name of the month, [month] zero-based as in Calendar.MONTH, in the context's language. */
fun getMonthName(month: Int, context: Context): String = ResourceUtils.getMonthName(month, context)
