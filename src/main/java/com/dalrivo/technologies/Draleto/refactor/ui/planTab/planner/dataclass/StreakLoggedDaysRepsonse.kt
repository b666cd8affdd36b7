package com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass

import java.io.Serializable

/**
 * The logged-days streak (User.fetchStreakLoggedDays): how many days in a row ending at the day
 * asked about had something eaten logged, and whether that run reaches today (false when it ends
 * on an earlier day, e.g. today has nothing logged yet and the run ends yesterday).
 */
data class StreakLoggedDaysRepsonse(
    val currentStreak: Int = 0,
    val isCountUntilToday: Boolean = false
) : Serializable
