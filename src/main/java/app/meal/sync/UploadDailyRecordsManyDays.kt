/*
 * Updates user fields and then uploads daily records from now through 120 days ahead. Both
 * repositories are taken from the shared session holder and cast to their concrete types. The
 * field update is called before the upload starts.
 */
package app.meal.sync

import app.draleto.support.StateHolder
import app.healthconnect2.DailyRecordSyncManager
import app.healthconnect2.UserRepository
import app.weight.data.DateUtils
import java.util.Date

class UploadDailyRecordsManyDays(
    private val session: StateHolder,
    private val params: HashMap<String, Any>
) {

    suspend operator fun invoke() {
        val userRepository = session.userRepository as UserRepository

        userRepository.updateUserFields(params, false)

        val repository = session.dailyRecordSyncManager as DailyRecordSyncManager

        val now = Date()
        // The end of the upload window is 120 days after the current date, as computed by
        // DateUtils.
        val endDate = DateUtils.dateAfterDays(120)

        repository.uploadDailyRecordsRange(
            trackingKey = "upload_daily_record_by_date_plan_items_many_days",
            startDate = now,
            endDate = endDate
        )
    }
}

/**
 * Wraps the use case as a CoroutineScope lambda, for example for launch. Each invocation of the
 * lambda creates a fresh instance and runs it.
 */
fun UploadDailyRecordsManyDays(session: StateHolder, params: HashMap<String, Any>, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { UploadDailyRecordsManyDays(session, params)() }
