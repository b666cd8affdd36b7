/*
 * Migrates users whose exercise setting is "Personalizado". It converts the recurrent exercises of
 * the current daily record, passes them to ExercisePreferenceSyncer, sets the setting to "Apagado"
 * both locally and remotely, and reloads the record for the given day. Other users, and a failed
 * first fetch, get Success(null).
 */
package app.meal.sync

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.DailyRecordSyncManager
import app.healthconnect2.UserRepository
import java.util.Date

class MigrateRecurrentExercisesUseCase(
        private val userRepository: UserRepository,
        private val dailyRecordRepository: DailyRecordRepository2,
        private val exerciseSaver: ExercisePreferenceSyncer,
        dailyRecordSyncManager: DailyRecordSyncManager
) {
    // Turns recurrent exercises into repetitive ones and switches the custom exercise setting off
    suspend fun migrate(today: Date): Response<DailyRecord?> {
        return try {
            // A null current user throws here and reaches the caller as Response.Error through the
            // catch.
            val user = userRepository.fetchCurrentUser()!!
            if (user.preferences?.exercisePreferences?.setting == "Personalizado") {
                // This reads the record for the current moment, not for the today argument, which
                // is used only for the final reload.
                val response = dailyRecordRepository.fetchDailyRecordByDate(Date())

                // A Success carrying null fails the cast to DailyRecord and surfaces as
                // Response.Error.
                val dailyRecord = when (response) {
                    is Response.Success -> (response as Response.Success<DailyRecord?>).data
                    is Response.Error -> return Response.Success(null)
                } as DailyRecord

                val exercises = dailyRecord.fetchRecurrentExercises()
                val migratedExercises = exercises.map { it.migrateToRepetitiveExercise() }
                dailyRecordRepository.resetRecordDate(Date())
                exerciseSaver.syncExercisePreferences(migratedExercises, true)

                // The setting changes in memory first, so both the local DAO update and the remote
                // config map below carry "Apagado".
                user.preferences?.exercisePreferences?.setting = "Apagado"

                userRepository.preferencesDao.updatePreferences(user.preferences!!.toModel())

                val userUpdates = hashMapOf<String, Any>(
                        "ejercicioConfig" to
                                user.preferences!!.exercisePreferences!!.setting!!
                )
                userRepository.saveConfig(userUpdates)
                // Re-read after the changes so the caller gets the record as it now stands. A
                // fetch error here gives Success(null), not an error.
                val newDailyRecord = dailyRecordRepository.fetchDailyRecordByDate(
                        today
                ).let {
                    when (it) {
                        is Response.Success -> it.data
                        is Response.Error -> null
                    }
                }
                Response.Success(newDailyRecord)
            } else {
                return Response.Success(null)
            }
        } catch (e: Exception) {
            Response.Error(e)
        }
    }
}
