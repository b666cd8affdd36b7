package app.meal.sync

import android.content.Context
import app.healthconnect2.AttributionRepository
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.DailyRecordSyncManager
import app.healthconnect2.UserRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import javax.inject.Inject

/**
 * The meal planner's access to the user's records: the daily records (Room and Firestore through
 * [dailyRecordRepository] and [dailyRecordSyncManager]), the user's document (planner flags and
 * foods, written through [userRepository]) and the attribution synced along with a plan.
 */
class PlannerRepository @Inject constructor(
    val context: Context,
    val dailyRecordSyncManager: DailyRecordSyncManager,
    val dailyRecordRepository: DailyRecordRepository2,
    val attributionRepository: AttributionRepository,
    val userRepository: UserRepository,
) {

    /** The user's document, under the names the planner jobs write planner fields through. */
    val remote: UserRepository get() = userRepository
    val userFieldsUpdater: UserRepository get() = userRepository

    /** The signed-in user (the given one when not null). */
    suspend fun fetchUser(user: User?): User? = user ?: userRepository.getUser()

    /** Saves a record on the device and uploads it for the user (the signed-in one when null). */
    suspend fun saveRecord(dailyRecord: DailyRecord?, user: User?): Response<Boolean> {
        val record = dailyRecord ?: return Response.Error(Failure.InconsistentData())
        val owner = fetchUser(user) ?: return Response.Error(Failure.UserSessionsError("No user"))
        val saved = dailyRecordRepository.saveDailyRecord(record)
        if (saved is Response.Error) return saved
        return dailyRecordSyncManager.uploadDailyRecordUpdate(record.realRegistrationDate, false, owner.userID)
    }

    /** Saves each record in turn (saveRecord); stops at the first failure. */
    suspend fun processItems(dailyRecords: List<DailyRecord>?, user: User?): Response<Boolean> {
        val iterator = dailyRecords.orEmpty().iterator()
        while (iterator.hasNext()) {
            val saved = saveRecord(iterator.next(), user)
            if (saved is Response.Error) return saved
        }
        return Response.Success(true)
    }

    /** The stored record of the day the given record is planned for. */
    suspend fun fetchPlanDate(dailyRecord: DailyRecord?): Response<DailyRecord?> {
        val date = dailyRecord?.realRegistrationDate ?: return Response.Error(Failure.InconsistentData())
        return dailyRecordRepository.fetchDailyRecordByDate(date)
    }
}
