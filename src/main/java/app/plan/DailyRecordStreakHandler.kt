/*
 * Inserts regular items for the given dates, clears the pending daily record id, then, when the
 * user state holds a current daily record, refreshes it, posts a streak message and checks whether
 * the streak bottom sheet must be shown. The sheet check uses records taken from the user state's
 * plan data, not the dailyRecords argument.
 */
package app.plan

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.R

private suspend fun PlanViewModel.handleDailyRecordStreaks(
    dailyRecords: List<DailyRecord>?,
    indicatorDays: List<ProgressIndicatorResult>?,
    planData: List<PlanItem>?,
    justAddedRecord: Boolean
) {
    regularDailyRecords.insertRegularItemsForDates(
        dailyRecords,
        indicatorDays,
        planData,
        justAddedRecord,
        pendingDailyRecordId
    )
    // Cleared right after the insertion pass so later calls do not pass the same pending id again.
    pendingDailyRecordId = null

    val currentDailyRecord = userStateFlow.value.dailyRecord
    val dailyRecordID = currentDailyRecord?.dailyRecordID

    if (dailyRecordID != null) {
        refreshDailyRecord(dailyRecordID)
        messageLiveData.postValue(context.getString(R.string.streak_progreso_before_30streak))
        val plan = userStateFlow.value.planData
        val dailyRec = plan?.dailyRecordsById
        val dailyRecords = if (plan == null || dailyRec == null) {
            emptyList()
        } else {
            dailyRec.values
                .map { a -> a.dailyRecord }
                .filterNotNull()
                .toList()
        }
        val streakBottomSheetData = streakDataProvider.getStreakData()
        streakBottomSheetData?.streakBottomMustBeShown(
            dailyRecords, draletoAnalyticsManager, PlanViewModelAction(
                this,
                PlanViewModelAction.Type.CLEAR_PENDING_DAILY_RECORD_ID
            )
        )
    }
}
