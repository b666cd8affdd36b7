package app.plan.banner

/** The signed-in user's usage counters shown by the plan screen. */
data class UserStats(
    val daysConnected: Int = 0,
)
