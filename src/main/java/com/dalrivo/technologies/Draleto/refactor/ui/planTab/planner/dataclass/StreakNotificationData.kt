package com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass

/**
 * A streak notification for the plan screen: whether it is about the logged-day streak or the
 * perfect-day streak, the streak shown before, the perfect-day streak and the new day streak.
 */
data class StreakNotificationData(
    val isLoggedDayStreak: Boolean,
    val isPerfectDayStreak: Boolean,
    val lastDaytStreak: Int,
    val lastPerfectDayStreak: Int,
    val newDayStreak: Int
) {
    /** The logged-day streak shown before this notification. */
    val oldLoggedDaysStreak: Int
        get() = lastDaytStreak

    /** The first flag, as callers that build the data by position read it. */
    val isNotificationStreakVisible: Boolean
        get() = isLoggedDayStreak
}
