/*
 * Recomputes the user's logged-day and perfect-day streaks from the plan's daily records after a
 * record changes, saves widget streak data, updates the day UI state, and then either launches a
 * streak animation or emits a streak notification. Fresh values are compared with the view model's
 * lastDayStreak and lastPerfectStreak, and both are overwritten at the end, so each call is judged
 * against the previous one. A null lastDayStreak marks the first pass, which only sets the
 * baseline. Animations run in viewModel.streakJob, which is cancelled before a new one starts.
 */
package app.plan

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.plan.banner.DailyRecordPlanData
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.StreakNotificationData
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.domain.FetchDailyRecordStreaksDataUseCase
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Date
import app.weight.data.DateUtils

suspend fun handleStreakCoroutine(
    viewModel: PlanViewModel,
    dailyRecord: DailyRecord?
) {
    // Does nothing until every daily record has been fetched, and does nothing while cooking mode
    // is on.
    if (!viewModel.userRepository.localDataSource.appPreferences.sharedPreferences.getBoolean("isAllDailyrecordsFetched", false) || viewModel.userRepository.localDataSource.appPreferences.isCookingMode) return
    Log.d(
        "HANDLESTREAK",
        "dailyrecordhashmap ${viewModel.planStateFlow.value.planData?.dailyRecordsById?.size}\n" +
                "user ${viewModel.userStateFlow.value.user?.userID}\n" +
                "planUIState.value.activeDailyrecord ${viewModel.userStateFlow.value.activeDailyRecord?.dailyRecordID}"
    )
    // The incoming record is put into the state's own map, replacing any entry with the same id,
    // so the streak counts and the second read further down include it.
    val viewModelDailyRecords = viewModel.planStateFlow.value.planData?.dailyRecordsById?.apply {
        dailyRecord?.let {
            put(it.dailyRecordID, DailyRecordPlanData(dailyRecord = dailyRecord, meals = mutableListOf()))
        }
    }
    val dailyRecords = viewModelDailyRecords?.values?.map { it.dailyRecord } ?: return
    val myUser = viewModel.userStateFlow.value.user
    // Streaks need a user, the triggering record and at least one record; otherwise nothing is
    // updated, not even the last-known values.
    if (myUser == null || dailyRecord == null || dailyRecords.isEmpty()) return
    val loggedDayStreak = myUser.fetchStreakLoggedDays(dailyRecords).currentStreak
    val loggedDayPerfectStreak = myUser.getCurrentPerfectStreak(dailyRecords)
    val streakUser = viewModel.userStateFlow.value.user
    if (streakUser != null) {
        FetchDailyRecordStreaksDataUseCase.StreakDataWidget(
            loggedDaysStreak = loggedDayStreak,
            loggedDaysPerfectStreak = loggedDayPerfectStreak,
        ).apply {
            val dailyRecords = viewModel.planStateFlow.value.planData?.dailyRecordsById?.values?.toList()?.map { it.dailyRecord }
            dailyRecords?.let {
                // When the current streak is 0, the widget gets the streak computed over
                // yesterday's start-to-end window, along with that result's counting-until-today
                // flag.
                when (loggedDayStreak) {
                    0 -> {
                        // Streak of the previous day, from its start to its end
                        val fetchStreakLoggedDays = streakUser.fetchStreakLoggedDays(
                            dailyRecords,
                            DateUtils.startOfDay(DateUtils.addDays(-1, Date())).time,
                            DateUtils.endOfDay(DateUtils.addDays(-1, Date())).time
                        )
                        loggedDaysStreakUntilToday = fetchStreakLoggedDays.currentStreak
                        loggedDaysIsCountingUntilToday = fetchStreakLoggedDays.isCountUntilToday
                    }

                    else -> {
                        loggedDaysIsCountingUntilToday = loggedDaysIsCountingUntilToday
                        loggedDaysStreak = loggedDaysStreak
                    }
                }
                // lastEntry is the start of today converted to UTC, in epoch milliseconds, and it
                // is saved with the widget data on the next line.
                lastEntry = DateUtils.localToUtc(DateUtils.startOfDay(Date())).time
                viewModel.userRepository.localDataSource.appPreferences.setStreakDataWidget(this)
            }
        }
    }
    // A result of -1 from fetchDrawableStreak means there is no drawable, and it is stored as null
    // in the UI state.
    val loggedDayStreakDrawable = DailyRecord.fetchDrawableStreak(loggedDayStreak).let { value -> if (value == -1) null else value }

    viewModel.dayUiState.update { data ->
        data.copy(loggedDayStreak = loggedDayStreak, drawableStreakId = loggedDayStreakDrawable)
    }
    Log.d("HANDLESTREAK", "loggedDayStreak ${loggedDayStreak}")
    // Records with calories completed drive the perfect-day streak; other records drive the
    // logged-day streak, but only if its notification has not been shown.
    if (dailyRecord.isCaloriesCompleted) {
        if (dailyRecord.mealProgress.didShowPerfectDayStreakNotification == true) {
            // A null lastPerfectStreak counts as 0, so only a drop below the previous value emits
            // the notification with both flags false; for example, 5 then 3 emits, while 3 then 5
            // just records 5.
            if (loggedDayPerfectStreak < (viewModel.lastPerfectStreak ?: 0)) {
                viewModel.lastPerfectStreak = loggedDayPerfectStreak
                viewModel.emitStreakNotification(
                    StreakNotificationData(
                        isLoggedDayStreak = false,
                        isPerfectDayStreak = false,
                        lastDaytStreak = viewModel.lastDayStreak ?: loggedDayStreak,
                        lastPerfectDayStreak = loggedDayPerfectStreak,
                        newDayStreak = loggedDayStreak
                    )
                )
                Log.d("SeetingStreak","animationCancel")
            } else {
                viewModel.lastPerfectStreak = loggedDayPerfectStreak
            }
        } else if (viewModel.lastDayStreak != null && (viewModel.lastPerfectStreak ?: 0) < loggedDayPerfectStreak) {
            viewModel.updateStreakView(dailyRecord, true)
            viewModel.streakJob?.cancel()
            viewModel.streakJob = viewModel.viewModelScope.launch {
                streakAnimationCoroutine(
                    viewModel = viewModel,
                    isPerfectDayStreak = true,
                    loggedDayStreak = loggedDayStreak,
                    myPerfectStreak = loggedDayPerfectStreak
                )
            }
        } else {
            // A drop here emits a perfect-day notification, while a rise or an equal value is only
            // recorded.
            if (loggedDayPerfectStreak < (viewModel.lastPerfectStreak ?: 0)) {
                viewModel.emitStreakNotification(
                    StreakNotificationData(
                        isLoggedDayStreak = false,
                        isPerfectDayStreak = true,
                        lastDaytStreak = viewModel.lastDayStreak ?: loggedDayStreak,
                        lastPerfectDayStreak = loggedDayPerfectStreak,
                        newDayStreak = loggedDayStreak
                    )
                )
            } else {
                viewModel.lastPerfectStreak = loggedDayPerfectStreak
            }
        }
    } else if (dailyRecord.mealProgress.didShowLoggedDayStreakNotification != true) {
        // For example, a lastDayStreak of 3 and a new streak of 4 animates; on the next call with
        // the same data, 4 is not above 4, so nothing happens.
        if (viewModel.lastDayStreak != null && (viewModel.lastDayStreak ?: 0) < loggedDayStreak) {
            viewModel.updateStreakView(dailyRecord, false)
            viewModel.streakJob?.cancel()
            viewModel.streakJob = viewModel.viewModelScope.launch {
                streakAnimationCoroutine(
                    viewModel = viewModel,
                    isPerfectDayStreak = false,
                    loggedDayStreak = loggedDayStreak,
                    myPerfectStreak = loggedDayPerfectStreak
                )
            }
        } else {
            // A lower logged-day streak emits the same notification shape as the perfect-day drop
            // case; equal values and the first pass emit nothing.
            if (loggedDayStreak < (viewModel.lastDayStreak ?: 0)) {
                viewModel.emitStreakNotification(
                    StreakNotificationData(
                        isLoggedDayStreak = false,
                        isPerfectDayStreak = true,
                        lastDaytStreak = viewModel.lastDayStreak ?: loggedDayStreak,
                        lastPerfectDayStreak = loggedDayPerfectStreak,
                        newDayStreak = loggedDayStreak
                    )
                )
            }
        }
    }
    // Every path past the early returns ends here, which makes these values the baseline for the
    // next call.
    viewModel.lastDayStreak = loggedDayStreak
    viewModel.lastPerfectStreak = loggedDayPerfectStreak
}
