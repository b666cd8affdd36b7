package app.util

import java.io.Serializable

/**
 * A deep copy of this value by serialization ([helpers.deepCopy]), for callers that change or keep
 * a copy and must leave the original as it is (the plan's selected date, a day's record). Classes
 * with their own deepCopy member (DailyRecord, Recipe) keep using that one.
 */
fun <T : Serializable> T.deepCopy(): T = helpers.deepCopy(this)
