/*
 * Looks up the daily record for a date in the remote repository, then in the local sync source,
 * and returns it after meal validation. When neither has one, it asks the repository to generate a
 * local record. If that also fails, it builds a default record from the user and the stored food
 * version. Any exception, including a missing user, becomes the result of MiscUtils.errorResponse.
 */
package app.meal.sync

import support.util.MiscUtils
import app.database.migrations.AppPreferences
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.DailyRecordSyncManager
import app.healthconnect2.UserRepository
import app.tracking.MealsValidator
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import java.util.Date

class DailyRecordLoader(
    private val localDailyRecordSource: DailyRecordSyncManager,
    private val dailyRecordRepository: DailyRecordRepository2,
    private val userRepository: UserRepository,
    private val sharedPreferencesDraleto: AppPreferences,
    private val recordGenerator: MealsValidator
) {

    suspend fun loadDailyRecord(date: Date): Response<DailyRecord?> {
        return try {
            // The !! throws when no user is stored, and the catch below turns that into the
            // returned error.
            val user = userRepository.getUser()!!
            // An error from the remote fetch counts the same as no record, so the local source is
            // tried next.
            val remoteRecord = when (val remoteResponse = dailyRecordRepository.fetchDailyRecordByDate(date)) {
                is Response.Success -> remoteResponse.data
                is Response.Error -> null
            }

            // Falls back to the local source when the repository has no record for the date
            val existingRecord = remoteRecord
                ?: when (val fallbackRecordResponse = localDailyRecordSource.syncDailyRecordForDate(date)) {
                    is Response.Success -> fallbackRecordResponse.data
                    is Response.Error -> null
                }

            // With both sources empty, the generation result is returned directly and meal
            // validation is skipped; a generation error still yields Success holding a default
            // record.
            if (existingRecord == null) {
                return when (val generatedResponse = dailyRecordRepository.generateLocalDailyRecord(
                    date,
                    null,
                    "validate_if_dailyrecord_exists_create_local_daily_record"
                )) {
                    is Response.Success -> Response.Success(generatedResponse.data.dailyRecord)
                    is Response.Error -> Response.Success(
                        DailyRecord.createDailyRecordDefault(
                            user = user,
                            date = date,
                            currentFoodVersion = sharedPreferencesDraleto.currentFoodVersion
                        )
                    )
                }
            }

            var dailyRecord: DailyRecord = existingRecord
            // The unvalidated record is kept when validation errors or the first element of its
            // pair is null.
            when (val validatedResponse = recordGenerator.validateMeals(existingRecord, user)) {
                is Response.Success -> validatedResponse.data.first?.let { dailyRecord = it }
                is Response.Error -> Unit
            }
            Response.Success(dailyRecord)
        } catch (e: Exception) {
            MiscUtils.errorResponse(e, e)
        }
    }
}
