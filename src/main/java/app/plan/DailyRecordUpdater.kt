/*
 * Saves an edited daily record to the profile and locally, refreshes calories when the record
 * reports them completed, queues an async update, resets the selection, schedules a refresh of the
 * selected date and then offers the streak bottom sheet built from recent plan records.
 */
package app.plan

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.PlanFragment

fun updateDailyRecord(fragment: PlanFragment, dailyRecord: DailyRecord) {
    fragment.profileViewModel.value.saveDailyRecord(dailyRecord)
    fragment.planViewModel.saveRecordLocally(dailyRecord)

    // Compared with true so that a null result counts as not completed.
    if (dailyRecord.isCaloriesCompleted() == true) {
        fragment.planViewModel.refreshConsumedCalories()
        fragment.planViewModel.notifyCaloriesCompleted()
    }

    fragment.planViewModel.updateDailyRecordAsync(dailyRecord.copy(mealProgress = dailyRecord.mealProgress.copy(nutrientsProgress = dailyRecord.nutrientsProgress)).apply { this.mealProgress.updateConsumedCalories() })
    fragment.onboardingViewModel.setSelectedItem(null)
    fragment.planViewModel.scheduleSelectedDateUpdate(fragment.planViewModel.userStateFlow.value!!.selectedDate, false)

    fragment.mSharedPreferences.getStreakData()?.streakBottomMustBeShown(fragment.planViewModel.planStateFlow.value.planData?.filterRecentRecords()?.values?.map { it.dailyRecord } ?: emptyList(), fragment.draletoAnalyticsManager, PlanFragmentAction(fragment, PlanFragmentAction.Type.RESET_SELECTED_ITEM)
    )
}
