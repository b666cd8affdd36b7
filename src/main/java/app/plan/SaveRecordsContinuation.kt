/*
 * Loads the daily record for the given list at the selected date.
 */
package app.plan

private suspend fun PlanViewModel.saveRecords(
    list: java.util.ArrayList<java.lang.Object>
) = dailyRecordLoader.loadDailyRecord(list, selectedDate.value)
