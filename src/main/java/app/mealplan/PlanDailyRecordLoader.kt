/*
 * Reads the selected dates and asks the score calculator which UTC dates they affect. It writes
 * the plan back with the matching records removed, then reloads the weeks.
 */
package app.mealplan

import app.common.copyList
import app.progress.chart.SortComparator
import com.facebook.appevents.g_2
import app.weight.data.DateUtils

/**
 * Removes the plan's daily records on the dates of the repetitive items, then reloads the calendar weeks.
 */
class PlanDailyRecordLoader(private val viewModel: MealPlanBuilderViewModel) {

    suspend operator fun invoke() {
        val selectedDates = viewModel.selectedDates.value.sortedWith(SortComparator(4))

        val dailyRecordResults = viewModel.scoreCalculator.calculate(
            selectedDates, viewModel.planDataFlow.value!!
        )

        // Null results are dropped, and UTC dates are turned into local ones with duplicates
        // removed before matching.
        val allDates = dailyRecordResults
            .filterNotNull()
            .flatMap { it.datesUTC.orEmpty() }
            .map { DateUtils.utcToLocal(it) }
            .distinct()

        // A record is removed only when its realRegistrationDate equals one of the converted dates
        // exactly.
        val updatedRecords = viewModel.planDataFlow.value
            ?.dailyrecordsNotEmpty
            ?.copyList()
            ?.apply { removeIf { record -> allDates.contains(record.realRegistrationDate) } }

        val planData = viewModel.planDataFlow.value
        // planDataFlow was already required to be non-null above, and a missing record list
        // becomes an empty one.
        viewModel.planDataFlow.value = planData?.copy(dailyrecordsNotEmpty = updatedRecords ?: emptyList())

        // Weeks are rebuilt only after the pruned plan is published, so they reflect the removals.
        viewModel.loadCalendarWeeks()
    }
}
