package app.meal.sync

import app.healthconnect.UserSession
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.DailyRecordSyncRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.google.firebase.auth.FirebaseAuth
import java.util.Date

/**
 * Brings the signed-in user's daily records of a range from their remote documents (the sync
 * coordinator the plan loaders read progress through).
 */
class BlockCoreFragmentComponent(
    private val syncRepository: DailyRecordSyncRepository,
    private val dailyRecordRepository: DailyRecordRepository2,
    private val firebaseAuth: FirebaseAuth,
) {

    /**
     * The remote records of the days from [dateFrom] through [dateTo]. A failed download is tried
     * once more when [checkAgain] is set; with [commitLocally] the downloaded records are also
     * stored on the device.
     */
    suspend fun syncDailyRecords(
        dateFrom: Date,
        dateTo: Date,
        checkAgain: Boolean,
        commitLocally: Boolean
    ): Response<List<DailyRecord>> {
        val userID = UserSession.user?.userID?.takeIf { it.isNotEmpty() } ?: firebaseAuth.currentUser?.uid
            ?: return Response.Error(Failure.UserSessionsError("No user"))
        var response = syncRepository.fetchDailyRecordsInRange(userID, dateFrom, dateTo)
        if (response is Response.Error && checkAgain) {
            response = syncRepository.fetchDailyRecordsInRange(userID, dateFrom, dateTo)
        }
        if (response is Response.Success && commitLocally) {
            val saved = dailyRecordRepository.saveDailyRecords(response.data)
            if (saved is Response.Error) return saved
        }
        return response
    }
}
