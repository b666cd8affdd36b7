package app.mealplan

import java.util.Date

// s12c1: members of the meal-plan builder's view model under the names the range-days screen uses.

/**
 * The range-days screen's "continue" when none of the chosen days has a plan yet
 * (DaysSelectionClickHandler 1, no dialog): the same work as the dialog's OK path
 * (ConfirmDaysAction = ActionLambda 1, LoadSelectedRangeWeeks): loads the plan from [startDate]
 * to the last of [days], publishes it on planDataFlow and answers it (null when nothing loaded).
 * SelectedRangeDaysObserver 0 then takes the days into the builder. LoadSelectedRangeWeeks (the
 * dialog's OK path) runs this same load.
 * Reviewer (s12c1): written from the twin path; whether the original also wrote the range to
 * Firestore here is not shown by the callers.
 */
suspend fun MealPlanBuilderViewModel.saveSelectedRangeDays(startDate: Date, days: List<Date>): Any? {
    val endDate = days.maxOrNull() ?: startDate
    val weekPlan = planRepository.loadPlanData(startDate, endDate, true).second
    if (weekPlan != null) planDataFlow.value = weekPlan
    return weekPlan
}
