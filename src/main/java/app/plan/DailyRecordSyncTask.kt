/*
 * Moves the plan screen to a new date by resolving the current daily record id, optionally running
 * the day-change handler, and updating the header and week state. It then records the date as
 * selected and streams SelectDayCoroutine results into DailyRecordFlowCollector. With no loaded
 * user it returns at once and changes nothing.
 */
package app.plan

import android.util.Log
import app.util.deepCopy
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecordModel
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.DailyRecordWeek
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import java.util.Date
import app.weight.data.DateUtils

suspend fun CoroutineScope.syncDailyRecord(
    viewModel: PlanViewModel,
    date: Date,
    forceUpdate: Boolean,
    updateHeader: Boolean?
) {
    val user = viewModel.userStateFlow.value ?: return
    // Captured before previousSelectedDate is replaced below, so SelectDayCoroutine still sees the
    // date selected before this call.
    val previousCurrentDate = viewModel.previousSelectedDate.value.deepCopy()
    // The loaded record's id is preferred; a blank stored id becomes null.
    val currentDailyRecordId = viewModel.dailyRecordState.value.dailyRecord?.getDailyRecordID()
        ?: viewModel.currentDailyRecordId.ifBlank { null }
    val dailyRecordIdFromDate = DailyRecordModel.generateDailyRecordIDModel(date, user.getUserID())

    if (currentDailyRecordId != null &&
        viewModel.currentDailyRecordId != currentDailyRecordId &&
        viewModel.currentDailyRecordId != currentDailyRecordId
    ) {
        viewModel.currentDailyRecordId = currentDailyRecordId
    }

    // The handler runs only when the day changes or no day plan exists yet, and then only if
    // forceUpdate is set.
    if ((DateUtils.startOfDay(date) != DateUtils.startOfDay(viewModel.previousSelectedDate.value)) || viewModel.selectedDayPlan.value == null) {
        if (forceUpdate) {
            Log.d("CALENDA_HEADER_PAGE", "DIFFERENT CHANGING PREVIOUS CURRENTDATE ")
            withContext(Dispatchers.Main) { viewModel.PlanDayChangeHandler(forcedDate = null) }
        }
    }

    val newWeek = DailyRecordWeek.formatWeekKey(date)
    val currentWeek = DailyRecordWeek.formatWeekKey(viewModel.previousSelectedDate.value)
    // Any non-null updateHeader, including false, refreshes the header; weekKey is set only on a
    // week change, else null.
    if (updateHeader != null) {
        viewModel._dayUiState.update {
            it.copy(
                weekKey = if (currentWeek != newWeek) newWeek else null,
                dailyRecordId = dailyRecordIdFromDate
            )
        }
    }
    viewModel.previousSelectedDate.emit(date)

    // Defaults are applied only when plan data already holds a record for this date's id, using
    // the current record or a new default.
    if (viewModel.dailyRecordState.value.planData?.dailyRecordsById?.get(dailyRecordIdFromDate) != null) {
        val dailyRecord = viewModel.currentDailyRecord.value ?: DailyRecord.createDailyRecordDefault(
            viewModel.userStateFlow.value!!,
            date,
            viewModel.context,
            preferenceValue = viewModel.dailyRecordPreferences.getDefaultValue()
        )
        viewModel.applyDailyRecordWithDefaults(dailyRecord)
    }

    // collectLatest cancels the collector still handling an earlier result when a newer one
    // arrives.
    channelFlow {
        SelectDayCoroutine(
            selectedDate = date,
            currentCurrentDate = previousCurrentDate,
            user = user,
            macros = viewModel.planRepository,
            shouldLoadRemotePlan = true,
            channel = this
        )
    }.collectLatest { result ->
        DailyRecordFlowCollector(viewModel, this@syncDailyRecord, result, date, currentDailyRecordId)
    }
}
