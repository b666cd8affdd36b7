/*
 * Turns exercise tracking off for the user and rebuilds the daily record for the given date to
 * match. execute reads the current record, rewrites the user's exercise preferences, recomputes
 * calories and macros and clears the Health Connect exercise, step and lifestyle-goal switches. It
 * then recreates the record and fetches it again. The old and new target calories are logged, and
 * for premium users the new exercise settings are pushed in a background coroutine. Any exception
 * thrown on the way, including from the !! checks, becomes a Response.Error.
 */
package app.dailyrecord.sync2

import android.content.Context
import app.health.HealthConnectSettingsManager
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.UserRepository
import app.tracking.ExerciseSyncHelper
import app.ui.screens.DailyRecordCreator
import app.weight.data.DailyRecordRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.CaloriesAndMacrosPreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.util.Date
import javax.inject.Inject

class SetExerciseOffConfigurationUseCase @Inject constructor(
    private val recordRepository: DailyRecordRepository2,
    val userRepository: UserRepository,
    private val context: Context,
    dailyRecordRepository: DailyRecordRepository,
    val exerciseSyncer: ExerciseSyncHelper,
    private val healthConnectSettingsManager: HealthConnectSettingsManager

) {

    /**
     * Returns the edited user with the recreated record; a failed fetch of either record returns
     * that fetch's failure unchanged.
     */
    suspend fun execute(
        selectedDate: Date
    ): Response<Pair<User, DailyRecord>> {
        return try {
            val prefs = healthConnectSettingsManager.dataStoreFlow.first()

            recordRepository.addRecordDate(selectedDate)
            recordRepository.resetRecordDate(selectedDate)
            recordRepository.removeRecordDate(selectedDate)
            // A missing user throws here, and the catch below turns that into Response.Error.
            val user = userRepository.getUser()!!

            // This record is read before anything is recreated, so its values feed the calorie
            // calculations and give the old target in the log.
            val oldDailyRecord = recordRepository.fetchDailyRecordByDate(selectedDate)
            when (oldDailyRecord) {
                is Response.Error -> return Response.Error(oldDailyRecord.failure)
                is Response.Success -> {

                    val oldDailyRecordValue = oldDailyRecord.data!!
                    // Switch exercise tracking off
                    user.preferences!!.exercisePreferences.apply {
                        phyisicalActivityLevel = 1
                        setting = "Apagado"
                        healthSyncType = null
                    }
                    userRepository.getUser()
                    // All three calculations use the user object edited just above, so they see
                    // activity level 1 and the off setting.
                    user.preferences!!.caloriesAndMacrosPreference.calculateBaseCalories(user,oldDailyRecordValue,context)
                    user.preferences!!.caloriesAndMacrosPreference.calculateGoalCalories(user,oldDailyRecordValue)
                    CaloriesAndMacrosPreferences.recalculateMacros(user, context = context)

                    healthConnectSettingsManager.updateExerciseSync(false)
                    healthConnectSettingsManager.setExerciseSync(false)
                    healthConnectSettingsManager.setSteps(false)
                    healthConnectSettingsManager.setLifestyleAddGoal(false)


                    // Recreate the daily record with the new exercise settings
                    DailyRecordCreator.createDailyRecord(
                        recordRepository,
                        user,
                        selectedDate,
                        true
                        )
                    // The record is fetched again so the result holds the values written by
                    // createDailyRecord, not the copy read before it.
                    val newDailyRecord = recordRepository.fetchDailyRecordByDate(selectedDate)
                    when (newDailyRecord) {
                        is Response.Error -> return Response.Error(newDailyRecord.failure)
                        is Response.Success -> {
                            val updatedRecord = newDailyRecord.data!!
                            val oldTarget = oldDailyRecordValue.mealProgress.targetCalories
                            val newTarget = updatedRecord.mealProgress.targetCalories
                            // For example, a target of 2200 before and 1900 after passes 2200 and
                            // 1900 to the log, tagged with this class name.
                            DailyRecordCreator.logCalorieChange(
                                context,
                                "SetExerciseOffConfigurationUseCase",
                                oldTarget,
                                newTarget
                            )
                            if (user.isPremium) {
                                // The sync runs on its own scope and is not awaited, so Success is
                                // returned at once and errors inside it are not caught by this
                                // try.
                                CoroutineScope(Dispatchers.IO).launch {
                                    SyncExerciseConfigAction(userRepository, exerciseSyncer, user, selectedDate)()
                                }
                            }
                            Response.Success(Pair(user, updatedRecord))
                        }
                    }


                }
            }
        } catch (e: Exception) {
            Response.Error(e)

        }
    }
}
