/*
 * Changes to a user's height, birthday and sex are applied to the day's calorie data, sent to the
 * remote source and followed by a calorie recalculation. The day's record is fetched, calorie
 * preferences are reset from it, the record is ensured and fetched again, and the old and new
 * target calories are logged. The three fields then go to the remote source, and a recalculation
 * starts in the background. Any thrown exception, or a failed first fetch, becomes a
 * Response.Error.
 */
package app.usecase2

import android.content.Context
import app.calories.CalorieRecalculator
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.DailyRecordSyncManager
import app.healthconnect2.UserRepository
import app.progress4.ProgressRemoteSource
import app.tracking.ExerciseSyncHelper
import app.ui.screens.DailyRecordCreator
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date

class UpdateHeightBirthdaySexOfUserDataUseCase(
    userRepository: UserRepository,
    private val dailyRecordRepository: DailyRecordRepository2,
    private val context: Context,
    private val calorieRecalculator: CalorieRecalculator,
    private val preferencesStore: DailyRecordSyncManager,
    private val remoteSource: ProgressRemoteSource,
    exerciseSyncHelper: ExerciseSyncHelper
) {
    suspend fun updateHeightBirthdaySex(user: User, date: Date): Response<*> {
        try {
            val currentRecord = dailyRecordRepository.fetchDailyRecordByDate(date)
            // The when covers both Response cases, and an Error returns before any preference is
            // touched.
            val oldDailyRecord = when (currentRecord) {
                is Response.Success -> currentRecord.data
                is Response.Error -> return Response.Error(currentRecord.failure)
            }

            // If preferences or the fetched record is null, the !! throws a NullPointerException,
            // which the catch below turns into a Response.Error.
            user.preferences!!.caloriesAndMacrosPreference.setDefaultCaloriesPrefencesValues(user, oldDailyRecord!!, context)

            DailyRecordCreator.ensureDailyRecord(dailyRecordRepository, user, date)

            val updatedRecord = dailyRecordRepository.fetchDailyRecordByDate(date)
            // A failed second fetch does not stop the update; null is passed on as the new target
            // calories.
            val newDailyRecord = if (updatedRecord is Response.Success) updatedRecord.data else null

            DailyRecordCreator.logCalorieChange(
                context, "UpdateHeightBirthdaySexOfUserDataUseCase",
                oldDailyRecord.mealProgress.targetCalories,
                newDailyRecord?.mealProgress?.targetCalories
            )

            // Values may be null, for example when the user has no birthday set.
            val fields = hashMapOf<String, Any?>(
                "altura" to user.height,
                "fechaNacimiento" to user.birthday,
                "sexo" to user.gender,
            )
            remoteSource.updateUserFields(fields, user)

            // The new scope is not tied to the caller, so the method returns Success without
            // waiting, and the try around it does not catch errors from the recalculation.
            CoroutineScope(Dispatchers.IO).launch {

                calorieRecalculator.recalculateCalories(user, date)
            }

            return Response.Success(true)
        } catch (
            e: Exception
        ) {
            return Response.Error(e)
        }
    }
}
