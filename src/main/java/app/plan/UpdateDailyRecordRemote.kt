/*
 * Asks the sync manager to upload the daily record for the given date, also writing it locally,
 * tagged with a fixed entry-point name.
 */
package app.plan

import kotlinx.coroutines.CoroutineScope
import java.util.Date

internal suspend fun CoroutineScope.updateDailyRecordRemote(
    viewModel: PlanViewModel,
    date: Date,
) {
    viewModel.noteRepository.dailyRecordSyncManager.uploadDailyRecordUpdate(
        dateKeyOwner = date,
        shouldSetToLocal = true,
        entryPoint = "update_daily_record_remote",
    )
}
