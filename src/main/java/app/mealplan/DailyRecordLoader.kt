/*
 * Looks up the daily record for the start date in the view model's cached plan data and publishes
 * it through the view model's refresh, selection and calendar events. It then picks one of two
 * paths. If the record has meals and its registration date falls inside the selected range, a
 * PlanDayChangeHandler job takes over. Otherwise, for a non-null record, it collects the
 * completed-day stream from the repository. Any exception is printed and swallowed.
 */
package app.mealplan

import android.util.Log
import app.plan.PlanViewModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecordModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.dataclass.CalendarDataParam
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.weight.data.DateUtils
import com.google.common.reflect.collectMealItemsFromMeals

class DailyRecordLoader(
    private val viewModel: MealPlanBuilderViewModel,
    private val isDiffWeek: Boolean,
    private val startDate: Date,
    private val user: User,
    private val repository: PlanViewModel,
    private val endDate: Date,
) {
    suspend fun load(scope: CoroutineScope) {
        try {
            withContext(Dispatchers.Main) {
                app.mealplan.ResetDateAction(startDate, repository)
            }

            viewModel.isWeekLoaded = true
            println("IS DIFFWEEK $isDiffWeek")

            // The key combines the start date and the user ID and is the same key used to index
            // the cached record map.
            val key = DailyRecordModel.generateDailyRecordIDModel(startDate, user.userID)
            val daily = viewModel.planDataFlow.value
                ?.dailyRecordIDWithDailyRecordHashMap
                ?.get(key)
                ?.dailyRecord
            val meals = daily?.mealProgress?.meals?.let { it.collectMealItemsFromMeals() }

            Log.d("DAILYRECORD_FLOW", "newDailyRecord ${daily?.dailyRecordID} \nmealItems ${meals?.map { it.name }}")

            // Posted even when no record exists, so observers can receive null.
            viewModel.planRefreshEvent.postValue(daily)

            // For a different week the record goes to selectedMealFlow, even when null. Otherwise
            // a calendar event is posted only when a record exists.
            if (isDiffWeek) {
                viewModel.selectedMealFlow.value = daily
            } else if (daily != null) {
                viewModel.calendarDataEvent.postValue(
                    CalendarDataParam(daily?.dailyRecordID!!, isDiffWeek)
                )
            }

            viewModel.isLoadingFlow.value = true

            if (daily != null && daily.mealProgress.meals.isNotEmpty()) {
                // The range runs from the start of the earliest selected day to the end of the
                // latest, inclusive, so a record registered at any time on either boundary day
                // counts as inside.
                val inRange = with(viewModel) {
                    val earliest = DateUtils.startOfDay(earliestSelectedDate()).time
                    val latest = DateUtils.endOfDay(latestSelectedDate()).time
                    val date = daily.realRegistrationDate.time
                    date in earliest..latest
                }

                if (inRange) {
                    // isWeekLoaded is set back to false and the handler job is stored in
                    // pendingUpdateJob before the load ends.
                    viewModel.isWeekLoaded = false
                    viewModel.pendingUpdateJob = scope.launch {
                        PlanDayChangeHandler(viewModel, key).handle()
                    }
                    return
                }
            }

            // Records with no meals, or registered outside the range, fall through to the
            // repository collection below.
            if (daily == null) return

            Log.d("DAILYRECORD_FLOW", "dailyRecordFlow ${daily.dailyRecordID}")
            // collect suspends until the flow completes, and DailyRecordCollector handles each
            // emission.
            viewModel.dailyRecordRepository.selectDayCompleted(startDate, endDate, user, false)
                .collect(DailyRecordCollector(scope, viewModel, user))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
