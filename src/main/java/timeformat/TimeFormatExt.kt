package timeformat

import app.bottomsheet.parseHoursMinutes
import app.utils.AppUtils

/**
 * Area s11e6. A shown fast duration ("16 h 10 m", "16 h" or "16:05") read back as (hours, minutes),
 * the form EditFastClickListener calls on the duration label's text; the parsing is
 * AppUtils.parseHoursMinutes (app.bottomsheet.FastingExt).
 */
fun String.parseHoursMinutes(): Pair<Int, Int> = AppUtils.parseHoursMinutes(this)
