/*
 * Reacts to flow emissions for a week plan screen by refreshing its adapter, with the behaviour
 * chosen by the action fixed at construction. Action 0 reloads the week at the fragment's week
 * index, whatever value arrives. Any other action treats the value as calendar data. It may first
 * rewrite the registration record in place in the adapter and refresh its neighbouring rows and
 * the previously selected date's row. It then loads the week holding the selected date and clears
 * the view model's calendar event. Every path reads planDataFlow with !!, so it must already hold
 * plan data when an emission arrives.
 */
package app.mealplan

import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.dataclass.CalendarDataParam
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.DailyRecordWeek
import app.plan.banner.DailyRecordPlanData
import com.facebook.appevents.g_2
import kotlinx.coroutines.flow.FlowCollector
import app.weight.data.DateUtils

class CalendarRecordCollector(
    val fragment: WeekPlanFragment,
    val action: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (action) {
            // The emission must be a non-null number, or the cast below throws before any refresh
            // happens.
            0 -> {
                // The emitted tick itself is not used; only the selected week is reloaded.
                (value as Number).toLong()
                val viewModel = fragment.viewModel
                val weekMap = viewModel.planDataFlow.value!!.dailyRecordsByWeek
                // The week is looked up by the fragment's week index, and a null index throws
                // through !! instead of skipping the refresh.
                val week = weekMap[fragment.weekIndex.value!!]
                val plans = week.dailyRecordPlanData
                fragment.adapter?.updateItems(plans, null)
            }
            else -> {
                // A null value is ignored, so nothing below runs and calendarDataEvent is not
                // cleared.
                val calendarData = value as CalendarDataParam?
                if (calendarData != null) {
                    val viewModel = fragment.viewModel
                    // The target date is read once here, before the force-update block, and falls
                    // back to the registration record's date when no date is selected.
                    val date = viewModel.selectedDateFlow?.value
                        ?: viewModel.registrationRecordState.value!!.realRegistrationDate

                    if (calendarData.forceUpdateCurrentDate) {
                        // This week lookup and the ID lists below feed only the debug log; the
                        // adapter itself is patched by matching record IDs.
                        val currentWeekYearCode = DailyRecordWeek.weekYearCodeFor(
                            viewModel.registrationRecordState.value!!.realRegistrationDate
                        )
                        val currentWeek = viewModel.planDataFlow.value!!.dailyRecordsByWeek
                            .firstOrNull { it.weekYearCode == currentWeekYearCode }
                        val currentWeekPlans = currentWeek?.dailyRecordPlanData?.map { it }
                        val dailyRecordID = viewModel.registrationRecordState.value!!.dailyRecordID
                        val currentWeekIds = currentWeekPlans?.map { it.dailyRecord.dailyRecordID }
                        Log.d(
                            "CALENDAR_DEBUG",
                            "POSITION FORCING UPDATE  DailyRecordID $dailyRecordID \ndailyRecordWeek $currentWeekIds "
                        )
                        val adapter = fragment.adapter
                        if (adapter != null) {
                            val newDailyRecord = viewModel.registrationRecordState.value!!
                            val previousDate = viewModel.previousDateEvent.value
                            try {
                                // Replace the current record and refresh it with its neighbours.
                                val index = adapter.items.indexOfFirst {
                                    it.dailyRecord.dailyRecordID == newDailyRecord.dailyRecordID
                                }
                                // Only an existing row is replaced, so a record that is not in the
                                // loaded list adds no row. Neighbours are refreshed within bounds:
                                // at index 0 only index 1 is notified, and at the last index only
                                // the one before it.
                                if (index != -1) {
                                    // The new row wraps the record with a null first argument,
                                    // whatever that field held in the old row.
                                    val updated = DailyRecordPlanData(null, newDailyRecord)
                                    adapter.items[index] = updated
                                    adapter.notifyItemChanged(index, updated)
                                    val previousIndex = index - 1
                                    if (previousIndex >= 0) {
                                        adapter.notifyItemChanged(previousIndex, adapter.items[previousIndex])
                                    }
                                    val nextIndex = index + 1
                                    if (nextIndex <= adapter.items.size - 1) {
                                        adapter.notifyItemChanged(nextIndex, adapter.items[nextIndex])
                                    }
                                }
                                // Refresh the item of the previously selected date.
                                if (previousDate != null) {
                                    val previousDateIndex = adapter.items.indexOfFirst {
                                        // Dates are compared at start of day, so rows on the same
                                        // day match even when their times differ.
                                        DateUtils.startOfDay(it.dailyRecord.realRegistrationDate) == DateUtils.startOfDay(previousDate)
                                    }
                                    if (previousDateIndex != -1) {
                                        adapter.notifyItemChanged(
                                            previousDateIndex,
                                            adapter.items[previousDateIndex]
                                        )
                                    }
                                }
                            } catch (e: Exception) {
                                // Failures while patching rows are only printed, so the week
                                // reload below still runs.
                                e.printStackTrace()
                            }
                        }
                    }

                    val weekYearCode = DailyRecordWeek.weekYearCodeFor(date)
                    val week = viewModel.planDataFlow.value!!.dailyRecordsByWeek
                        .firstOrNull { it.weekYearCode == weekYearCode }
                    // When no week matches the date, the adapter gets an empty list; currentPlan
                    // is null when the ID is absent from the map.
                    val weekPlans = week?.dailyRecordPlanData?.map { it }
                    val weekIds = weekPlans?.map { it.dailyRecord.dailyRecordID }
                    Log.d("CALENDAR_DEBUG", "POSITION UPDATEING INITFRAGMENT \ndailyRecordWeek $weekIds ")
                    val currentPlan = viewModel.planDataFlow.value!!
                        .dailyRecordIDWithDailyRecordHashMap[calendarData.currentDailyrecordId]
                    fragment.adapter?.updateItems(weekPlans ?: emptyList(), currentPlan?.dailyRecord)
                    // Clearing the event after the update marks this calendar data as handled.
                    viewModel.calendarDataEvent.value = null
                }
            }
        }
    }
}
