/*
 * Uploads the daily records from seven days before today to seven days after, but only when the
 * user session asks for a migration. It then clears that request.
 */
package app.meal.sync

import app.healthconnect.UserSession
import app.healthconnect2.DailyRecordSyncManager
import app.session.SessionManager2
import app.weight.data.DateUtils

class MigrateRecordsSuspendLambda(
    private val manager: SessionManager2,
) {
    suspend operator fun invoke() {
        if (UserSession.needsMigration) {
            val dailyRecordSync: DailyRecordSyncManager = manager.dailyRecordSync
            dailyRecordSync.uploadDailyRecordsRange(
                type = "migrate_daily_records_real_time",
                initialDate = DateUtils.daysFromToday(-7),
                finalDate = DateUtils.daysFromToday(7)
            )
        }
        // The flag is cleared outside the if, so it is cleared even when nothing was uploaded. If
        // the upload throws, this line is skipped and the flag stays set.
        UserSession.needsMigration = false
    }
}
