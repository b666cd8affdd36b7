package app.mealplan

import com.facebook.appevents.g_2
import java.util.Date

fun PlanCalendarViewModel.syncEndDateFromPlan() {
    // Throws when no current plan builder exists, so callers must ensure one is set.
    val date = g_2.c0(Date(dateFormatter.appPreferences.currentDailyRecordMealPlanBuilder!!.endDateUTC))
    dateFormatter.fastingSessionStore.updatePlanEndDate(date, false)
}
