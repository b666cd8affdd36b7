/*
 * Asks the daily record repository reached through the given CountdownTimer to back up daily
 * records remotely, and logs each call first.
 */
package app.purchase

import android.util.Log

class DailyRecordsSyncCoroutine(private val backupRepository: CountdownTimer) {

    suspend fun updateAllDailyRecordsRemote() {
        Log.d("backup", "updateAllDailyRecordsRemote")
        backupRepository.dailyRecordRepository.backupDailyRecords("update_user_and_daily_records_remote")
    }

}
