package app.plan

import java.util.Date

/** Passes the selected date to the perfect-week handler. */
class DateSelectionHandler(
    val viewModel: PlanViewModel,
    val selectedDate: Date,
    val limited: Boolean
) {
    suspend operator fun invoke() {
        // Both arguments reach execute unchanged, with no checks here.
        viewModel.perfectWeekViewModel.execute(selectedDate, limited)
    }
}
