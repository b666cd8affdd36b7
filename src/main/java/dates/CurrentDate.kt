package dates

import app.weight.data.DateUtils
import java.util.Date

/** The current moment ([DateUtils.currentDate]), for the screens that import it as a function. */
fun currentDate(): Date = DateUtils.currentDate()
