package app.mealplan2

import java.io.Serializable

/**
 * The plan builder's last range: the first day's daily record id, the range's first and last days
 * (epoch milliseconds, UTC) and the builder step reached.
 */
data class MealPlanLastDailyRecordData(
    val dailyRecordID: String = "",
    val startRange: Long = 0L,
    val endRange: Long = 0L,
    val step: Int = 0
) : Serializable {
    /** The range's ends under the names the builder's screens read (not serialized). */
    val startDateUTC: Long get() = startRange
    val endDateUTC: Long get() = endRange
}
