/*
 * Asks the scheduler to refresh one hour from the current time.
 */
package app.mealplan

import java.util.Calendar

fun MealPlanBuilderViewModel.scheduleHourlyRefresh() {
    recordCalculator.scheduler.scheduleRefresh(
        Calendar.getInstance().apply { add(Calendar.HOUR, 1) }.time
    )
}
