package app.meal.sync

import app.healthconnect2.DailyRecordSyncManager
import java.util.Date

/**
 * DailyRecordSyncManager.uploadDailyRecordsRange under the parameter names the daily-record
 * migration (MigrateRecordsSuspendLambda) calls it with: every day from [initialDate] to
 * [finalDate] is uploaded, [type] being the upload's trace name (the member's first argument,
 * which it hands on to uploadDailyRecordUpdate) (s11e5).
 */
suspend fun DailyRecordSyncManager.uploadDailyRecordsRange(type: String, initialDate: Date, finalDate: Date): Unit =
    uploadDailyRecordsRange(type, initialDate, finalDate)
