package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.domain

import java.io.Serializable

/** The streaks of logged days. */
class FetchDailyRecordStreaksDataUseCase {

    /** The streaks the home-screen widget shows: days logged in a row, and perfect days in a row. */
    data class StreakDataWidget(
        var loggedDaysStreak: Int = 0,
        var loggedDaysPerfectStreak: Int = 0
    ) : Serializable
}
