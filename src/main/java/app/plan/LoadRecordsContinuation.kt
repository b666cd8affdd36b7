/*
 * Loads the daily record for the given list, dated now.
 */
package app.plan

import java.util.Date

private suspend fun PlanViewModel.loadRecords(
    listData: java.util.ArrayList<java.lang.Object>
) = dailyRecordLoader.loadDailyRecord(listData, Date())
