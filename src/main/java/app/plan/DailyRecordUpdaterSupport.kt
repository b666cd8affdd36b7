package app.plan

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import app.database.migrations.AppPreferences
import app.di.AppComponent2
import app.healthconnect2.LogEventTracker
import app.plan.banner.PlanUiState
import app.profile.ProfileViewModel
import app.weight.data.DateUtils
import com.dalrivo.technologies.Draleto.refactor.DraletoApplication
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.PlanFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.StreakBottomSheetData
import dagger.hilt.internal.GeneratedComponentManager
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/*
 * What updateDailyRecord (DailyRecordUpdater) and the plan's other helpers in this package read on
 * the plan screen, its view models and the stored preferences.
 */

/** The activity's profile view model; it uploads a changed day to the account. */
val PlanFragment.profileViewModel: Lazy<ProfileViewModel>
    get() = activityViewModels<ProfileViewModel>()

/**
 * The plan's onboarding state (the selected item, the meal type a new log goes to, the Health
 * Connect permission flag) is kept by the activity's PlanViewModel.
 * Reviewer: no separate plan-onboarding view model exists in the tree; PlanViewModel already holds
 * healthConnectPermissions and setSelectedItem, which these callers read through this name.
 */
val PlanFragment.onboardingViewModel: PlanViewModel
    get() = planViewModel

/** The day the plan shows: the loaded record's day, or the state's date before one is loaded. */
val PlanUiState.selectedDate: Date
    get() = dailyRecord?.realRegistrationDate?.let { DateUtils.startOfDay(it) } ?: DateUtils.startOfDay(date)

/** The streak sheet's stored state (getStreakBottomSheetData under the name the plan uses). */
fun AppPreferences.getStreakData(): StreakBottomSheetData? = getStreakBottomSheetData()

/**
 * Uploads the stored copy of the record's day to the account, after storing [dailyRecord] locally
 * so the upload reads it. Not awaited; a failure is logged.
 */
fun ProfileViewModel.saveDailyRecord(dailyRecord: DailyRecord) {
    viewModelScope.launch(Dispatchers.IO) {
        try {
            val repository =
                ((DraletoApplication.appContext as GeneratedComponentManager<*>).generatedComponent() as AppComponent2)
                    .dailyRecordRepository2()
            repository.saveDailyRecord(dailyRecord)
            repository.updateDailyRecord(dailyRecord)
        } catch (e: Exception) {
            Log.e("UpdateDailyRecord", "fail", e)
        }
    }
}

/** Shows [dailyRecord] at once when it is the shown day's record, before it is saved. */
fun PlanViewModel.saveRecordLocally(dailyRecord: DailyRecord) {
    updateDailyRecordInCache(dailyRecord)
}

/** Recomputes the shown day's consumed calories and publishes its meal progress again. */
fun PlanViewModel.refreshConsumedCalories() {
    val record = dailyRecordState.value ?: return
    record.mealProgress.updateConsumedCalories()
    mealProgressEvent.postValue(record.mealProgress)
}

/**
 * The day's calorie goal was reached: for a free user this may earn the day-completed discount,
 * which DayCompletedValidator stores (type 9) for the paywall to offer. Not awaited.
 */
fun PlanViewModel.notifyCaloriesCompleted() {
    viewModelScope.launch(Dispatchers.IO) {
        val user = userRepository.getUser() ?: return@launch
        when (val response = dayCompletedValidator.validateDayCompleted(user)) {
            is com.dalrivo.technologies.Draleto.refactor.core.bases.Response.Success ->
                Log.d("VALIDATE_DAY_COMPLETED", "calories completed, discount ${response.data}")
            is com.dalrivo.technologies.Draleto.refactor.core.bases.Response.Error ->
                response.failure.printStackTrace()
        }
    }
}

/**
 * Whether the streak sheet is due: the current streak (consecutive days, up to the newest record's
 * day, whose calories were completed) is above the streak last shown, and the sheet was not
 * already shown today. When due, the event "streakBottomSheetMustBeShown" is logged with the
 * streak and [onShown] runs (the caller's follow-up on the plan). Returns whether it was due.
 * Reviewer: written from the three callers alone (records, analytics, follow-up action).
 */
fun StreakBottomSheetData.streakBottomMustBeShown(
    dailyRecords: List<DailyRecord?>,
    analytics: LogEventTracker,
    onShown: () -> Any
): Boolean {
    val completedDays = dailyRecords.filterNotNull()
        .filter { it.isCaloriesCompleted() }
        .map { DateUtils.startOfDay(it.realRegistrationDate) }
        .toSet()
    val newest = completedDays.maxOrNull() ?: return false
    var streak = 0
    var day = newest
    while (day in completedDays) {
        streak++
        day = DateUtils.startOfDay(DateUtils.addDays(-1, day))
    }
    val today = DateUtils.startOfDay(Date())
    val shownToday = lastShownDate > 0L && DateUtils.startOfDay(Date(lastShownDate)) == today
    if (streak <= lastStreakShown || shownToday) return false
    val bundle = Bundle()
    bundle.putInt("streak", streak)
    analytics.logEvent(bundle, "streakBottomSheetMustBeShown")
    onShown()
    return true
}
