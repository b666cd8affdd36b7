/*
 * Handles a tap on a calendar day and turns it into the meal-plan builder's date selection. An
 * account user always gets a single-day selection. Other users build a range through the shared
 * `startDate`/`endDate` holders, with one case for each tap position. Each tap ends by rebuilding
 * `lastDailyRecordMealPlanBuilder` on the preferences held in `viewModelHolder`, using the
 * earliest and latest selected dates.
 */
package app.calendar.compose

import app.mealplan.MealPlanBuilderViewModel
import app.menu.MenuViewModel
import androidx.compose.runtime.MutableState
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecordModel
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.MultipleDaysCalendar
import app.database.migrations.AppPreferences
import app.mealplan2.MealPlanLastDailyRecordData
import java.util.Date
import app.weight.data.DateUtils

/**
 * Implementing `Function0<Unit>` lets an instance be passed wherever a no-argument callback is
 * expected. Every effect it has shows through the state holders given to the constructor.
 */
class  CalendarDateSelector(
    private val calendarState: MealPlanBuilderViewModel,
    private val calendar: MultipleDaysCalendar,
    private val userSession: MenuViewModel,
    private val viewModelHolder: MutableState<AppPreferences>,
    private val startDate: MutableState<Date?>,
    private val endDate: MutableState<Date?>
): Function0<Unit> {

    override fun invoke() {
        val viewModel = viewModelHolder.value
        // For an account, the previous selection is replaced by the tapped day alone, and
        // `startDate`/`endDate` are left untouched.
        if (viewModel.hasAccount()) {
            calendarState.clearSelectedDates()
            calendarState.addSelectedDate(DateUtils.startOfDay(calendar.date))
            // Only one date is selected here, so `startRange` and `endRange` are both the UTC
            // milliseconds of the same midnight. This branch has no try, so a failure reaches the
            // caller.
            viewModelHolder.value.lastDailyRecordMealPlanBuilder = MealPlanLastDailyRecordData(
                dailyRecordID = DailyRecordModel.generateDailyRecordIDModel(
                    date = calendarState.latestSelectedDate(),
                    userID = userSession.userLiveData.value!!.userID
                ),
                endRange =  DateUtils.localToUtc(DateUtils.startOfDay(calendarState.latestSelectedDate())).time,
                startRange =  DateUtils.localToUtc(DateUtils.startOfDay(calendarState.earliestSelectedDate())).time,
                step = 2
            )
        } else {
            // The tapped day is normalized to midnight, so every comparison below ignores the time
            // of day.
            val calendarData = DateUtils.startOfDay(calendar.date)
            // The first tap of a range sets the start and selects that single day.
            if (startDate.value == null) {
                startDate.value = calendarData
                calendarState.addSelectedDate(DateUtils.startOfDay(startDate.value!!))
            } else if (startDate.value != null && DateUtils.startOfDay(calendarData) == DateUtils.startOfDay(startDate.value!!)) {
                startDate.value = null
                endDate.value = null
                calendarState.clearSelectedDates()
            } else {
                // A tap before the start clears everything instead of moving the start. For
                // example, with the start on the 10th, tapping the 8th leaves nothing selected.
                if (startDate.value != null && DateUtils.startOfDay(calendarData) < DateUtils.startOfDay(startDate.value!!)) {
                    startDate.value = null
                    endDate.value = null
                    calendarState.clearSelectedDates()
                } else {
                    // The second tap closes the range. For example, with the start on the 3rd,
                    // tapping the 7th selects `datesBetween(3rd, 7th)`.
                    if (startDate.value != null && endDate.value == null) {
                        endDate.value = calendarData
                        calendarState.clearSelectedDates()
                        calendarState.setSelectedDates(DateUtils.datesBetween(startDate.value!!, endDate.value!!))
                    } else {
                        // Both ends are set at this point, and a tap on the start was already
                        // handled above, so the else branch is reached only by tapping the end.
                        if (DateUtils.startOfDay(calendarData) != DateUtils.startOfDay(startDate.value!!) && DateUtils.startOfDay(calendarData) != DateUtils.startOfDay(endDate.value!!)) {
                            // A tap strictly inside the range moves the start. For example, with a
                            // range of 3..7, tapping the 5th gives 5..7.
                            if (DateUtils.startOfDay(startDate.value!!) < DateUtils.startOfDay(calendarData) && endDate.value != null && DateUtils.startOfDay(calendarData) < DateUtils.startOfDay(endDate.value!!) && DateUtils.startOfDay(calendarData) != DateUtils.startOfDay(endDate.value!!)) {
                                startDate.value = calendarData
                                calendarState.clearSelectedDates()
                                calendarState.setSelectedDates(DateUtils.datesBetween(startDate.value!!, endDate.value!!))
                            } else if (DateUtils.startOfDay(startDate.value!!) < DateUtils.startOfDay(calendarData) && endDate.value != null && DateUtils.startOfDay(calendarData) > DateUtils.startOfDay(endDate.value!!) && DateUtils.startOfDay(calendarData) != DateUtils.startOfDay(endDate.value!!)) {
                                endDate.value = calendarData
                                calendarState.clearSelectedDates()
                                calendarState.setSelectedDates(DateUtils.datesBetween(startDate.value!!, endDate.value!!))
                            }
                        } else {
                            // Tapping the end collapses the selection to that single day with no
                            // end, so the next later tap acts as a second tap again.
                            startDate.value = DateUtils.startOfDay(calendarData)
                            endDate.value = null
                            calendarState.clearSelectedDates()
                            calendarState.addSelectedDate(DateUtils.startOfDay(startDate.value!!))
                        }
                    }
                }
            }
            // The assignment runs only if building the record succeeds. On any exception,
            // including a null user value hitting `!!`, the previous record stays in place.
            try {
                viewModelHolder.value.lastDailyRecordMealPlanBuilder = MealPlanLastDailyRecordData(
                    dailyRecordID = DailyRecordModel.generateDailyRecordIDModel(
                        date = calendarState.latestSelectedDate(),
                        userID = userSession.userLiveData.value!!.userID
                    ),
                    endRange =  DateUtils.localToUtc(DateUtils.startOfDay(calendarState.latestSelectedDate())).time,
                    startRange =  DateUtils.localToUtc(DateUtils.startOfDay(calendarState.earliestSelectedDate())).time,
                    step = 2
                )
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }
}
