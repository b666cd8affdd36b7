package app.dailyrecord.sync2

import app.healthconnect2.DailyRecordSyncManager

import java.util.Date
import app.weight.data.DateUtils

// Uploads the daily record update for the start of the given day
internal suspend fun invoke(dailyRecordSyncManager: DailyRecordSyncManager, selectedDate: Date) {
            // The date goes through g_2.S0 first. Log entries from this upload carry the
            // "update_single_exercise" prefix.
            dailyRecordSyncManager.uploadDailyRecordUpdate(
                DateUtils.startOfDay(selectedDate),
                true,
                "update_single_exercise"
            )
        }
