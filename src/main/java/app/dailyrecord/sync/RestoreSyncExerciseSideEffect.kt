package app.dailyrecord.sync

import app.healthconnect2.DailyRecordSyncManager
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import app.weight.data.DateUtils

/**
 * Dispara el push remoto del registro diario para restaurar una sesión en el servidor.
 */
class RestoreSyncExerciseSideEffect(
    private val syncManager: DailyRecordSyncManager,
) {
    /**
     * Only the date is sent, with force=true. The record object itself is not passed to the sync
     * manager.
     */
    suspend fun restore(dailyRecord: DailyRecord) {
        val date = DateUtils.startOfDay(dailyRecord.realRegistrationDate)
        syncManager.uploadDailyRecordUpdate(
            date = date,
            force = true,
            reason = "restore_sync_exercise",
        )
    }
}
