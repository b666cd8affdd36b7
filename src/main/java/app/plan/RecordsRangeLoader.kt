/*
 * Loads records from startDate to endDate and stores them in dateRangeRecords.
 */
package app.plan

import java.util.Date

internal suspend fun RecordsRangeLoader(viewModel: PlanViewModel, startDate: Date, endDate: Date) {
    viewModel.dateRangeRecords.value =
        viewModel.dateRangeRecordsLoader.load(startDate, endDate, "normal", true)
}
