package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.domain

import java.io.Serializable

/** The streaks of logged days. */
class FetchDailyRecordStreaksDataUseCase {

    /** The streaks the home-screen widget shows: days logged in a row, and perfect days in a row. */
    data class StreakDataWidget(
        var loggedDaysStreak: Int = 0,
        var loggedDaysPerfectStreak: Int = 0
    ) : Serializable {
        /** While today has nothing logged: the streak that ended yesterday (HandleStreakCoroutine). */
        var loggedDaysStreakUntilToday: Int = 0

        /** Whether that streak reaches today (StreakLoggedDaysRepsonse.isCountUntilToday). */
        var loggedDaysIsCountingUntilToday: Boolean = false

        /** When these values were computed: the UTC start of that day, in ms (HandleStreakCoroutine). */
        var lastEntry: Long = 0L
    }

    /**
     * The four streak counts the streaks screen shows (StreaksUpdater fills them from User):
     * logged days in a row now and at best, perfect days in a row now and at best.
     */
    data class StreaksDataResponse(
        val currentStreakCount: Int = 0,
        val currentPerfectStreakCount: Int = 0,
        val bestStreakCount: Int = 0,
        val bestPerfectStreakCount: Int = 0
    ) : Serializable {
        /** The logged-days card's current count. */
        val streakLoggedDays: Int get() = currentStreakCount

        /** The logged-days card's best count. */
        val bestLogged: Int get() = bestStreakCount

        /** GUESS: the second card (StreakDaysCard) shows the perfect-day streak. */
        val streakDays: Int get() = currentPerfectStreakCount

        val bestStreak: Int get() = bestPerfectStreakCount
    }
}
