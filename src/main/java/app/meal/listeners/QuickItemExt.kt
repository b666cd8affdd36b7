package app.meal.listeners

import app.weight.data.DateUtils
import java.util.Date

/** Today's date (midnight, local time) read as a value, as QuickItemClickListener dates a new quick item: DateUtils.today(). */
val DateUtils.today: Date
    get() = today()
