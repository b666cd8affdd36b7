package app.dailyrecord.sync

import app.healthconnect2.DailyRecordSyncManager
import com.facebook.appevents.g_2
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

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
        val date = g_2.S0(dailyRecord.realRegistrationDate)
        syncManager.uploadDailyRecordUpdate(
            date = date,
            force = true,
            reason = "restore_sync_exercise",
        )
    }
}
