package goals

import java.io.Serializable

/**
 * The user's current weight goal as the progress goal card shows it: the day it was set
 * ([startDate]) and the day it should be reached ([endDate]), both ISO dates ("2025-03-01", read
 * with LocalDate.parse).
 */
data class Goal(
    val startDate: String,
    val endDate: String,
) : Serializable
