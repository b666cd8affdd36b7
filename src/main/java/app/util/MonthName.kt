package app.util

import android.content.Context
import utils.ResourceUtils

/** The name of this month index (Calendar.MONTH, 0 = January), from [ResourceUtils.getMonthName]. */
fun Int.getMonthName(context: Context): String = ResourceUtils.getMonthName(this, context)
