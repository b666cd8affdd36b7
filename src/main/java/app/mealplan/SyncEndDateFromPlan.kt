/*
 * Passes the current plan's end date, converted from UTC to local, to the session store. Throws if
 * no plan record is set.
 */
package app.mealplan

import java.util.Date
import app.weight.data.DateUtils

fun MealPlanBuilderViewModel.syncEndDateFromPlan() {
    val date = DateUtils.utcToLocal(Date(dateFormatter.appPreferences.currentDailyRecordMealPlanBuilder!!.endDateUTC))
    dateFormatter.fastingSessionStore.updatePlanEndDate(date, false)
}
