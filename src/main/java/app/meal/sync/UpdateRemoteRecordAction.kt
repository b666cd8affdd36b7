/*
 * Pushes one daily record to the remote side through the owner's note repository sync manager,
 * keyed by the record's realRegistrationDate.
 */
package app.meal.sync

import app.healthconnect2.DailyRecordSyncManager
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

class UpdateRemoteRecordAction(
    private val owner: DailyRecordNoteUpdater,
    private val record: DailyRecord
) {
    /**
     * The cast throws ClassCastException if syncManager is not a DailyRecordSyncManager.
     */
    suspend operator fun invoke() {
           (owner.noteRepository.syncManager as DailyRecordSyncManager).syncDailyRecord(
                record.realRegistrationDate,
                true,
                "update_daily_record_remote"
            )
    }
}
