/*
 * Pairs a target date with a flag for whether to animate.
 */
package app.plan.banner

import java.time.LocalDate

data class StreakCalendarSwipe(
    val localDateTarget: LocalDate,
    val requireAnimation: Boolean
)
