/*
 * Triggers the owner's daily record upload for one date, with a fixed flag and label.
 */
package app.healthconnect2

import java.util.Date

class FetchDailyRecordByDate(
    private val owner: DailyRecordSyncManager,
    private val date: Date,
) {
    suspend fun fetch() {
        owner.uploadDailyRecordUpdate(
            date,
            true,
            "fetch_and_update_daily_record_remote_by_date"
        )
    }
}
