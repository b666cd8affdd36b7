/*
 * Switches a user to a sedentary exercise setup for one date and returns the saved user together
 * with that date's refreshed daily record. The single suspend method first clears the date's
 * exercises and overwrites the exercise preferences. It then recomputes calorie and macro goals
 * and turns off the Health Connect sync flags. Next it rebuilds the daily record and, for premium
 * users, starts a background exercise sync. Every exception inside the method comes back as
 * Response.Error instead of being thrown.
 */
package app.dailyrecord.sync2

import android.content.Context
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.DailyRecordSyncManager
import app.healthconnect2.UserRepository
import app.health.HealthConnectSettingsManager
import app.tracking.ExerciseSyncHelper
import app.ui.screens.DailyRecordCreator
import app.weight.data.DailyRecordRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.CaloriesAndMacrosPreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Use case for configuring exercise settings to sedentary
 */
class SedentaryExerciseConfigUseCase(
    private val dailyRecordRepository: DailyRecordRepository2,
    private val userRepository: UserRepository,
    private val context: Context,
    dailyRecordSyncManager: DailyRecordSyncManager,
    weightDailyRecordRepository: DailyRecordRepository,
    private val scheduler : ExerciseSyncHelper,
    private val healthConnectSettingsManager: HealthConnectSettingsManager
) {

    /**
     * Execute the sedentary exercise configuration
     * @param date The date for which to configure sedentary exercise
     * @param withWeight Whether strength training is enabled
     * @return The updated user and daily record
     */
    suspend fun setSedentaryExerciseConfig(date: Date, withWeight: Boolean): Response<Pair<User, DailyRecord>> {
        return try {
            dailyRecordRepository.addRecordDate(date)
            dailyRecordRepository.resetRecordDate(date)
            dailyRecordRepository.removeRecordDate(date)
            // Get user
            val user = userRepository.getUser()!!

            // Get current daily record
            val recordResponse = dailyRecordRepository.fetchDailyRecordByDate(date)
            // The unchecked cast and the !! mean that an Error response or a null record throws
            // here, and the catch at the end turns that into Response.Error.
            var dailyRecord = (recordResponse as Response.Success<DailyRecord?>).data!!
            // The predicate always returns true, so this empties the record's exercise list in
            // place.
            dailyRecord.exercises.removeIf { true }

            // Update user preferences
            user.preferences!!.exercisePreferences.setting = "Fácil"
            // These three fields, with the setting above, define the sedentary profile: strength
            // follows withWeight, the activity level is 1 and no health sync type is set.
            user.preferences!!.exercisePreferences.isStrength = withWeight
            user.preferences!!.exercisePreferences.phyisicalActivityLevel = 1
            user.preferences!!.exercisePreferences.healthSyncType = null
            val user2 = userRepository.getUser()

            // Recalculate goals
            user.preferences!!.caloriesAndMacrosPreference.calculateBaseCalories(user, dailyRecord, context)
            user.preferences!!.caloriesAndMacrosPreference.calculateGoalCalories(user, dailyRecord)
            CaloriesAndMacrosPreferences.recalculateMacros(user, context = context)
            // This turns off Health Connect exercise sync, step sync and the lifestyle add-goal
            // flag, so no health data drives the new goals.
            healthConnectSettingsManager.updateExerciseSync(false)
            healthConnectSettingsManager.setExerciseSync(false)
            healthConnectSettingsManager.setSteps(false)
            healthConnectSettingsManager.setLifestyleAddGoal(false)

            // Update daily record goals
            DailyRecordCreator.createDailyRecord(
                dailyRecordRepository,
                user,
                date,
                true
            )

            if (user.isPremium) {
                // The launched coroutine is not awaited, so the result below can return before the
                // sync finishes.
                CoroutineScope(Dispatchers.IO).launch {
                    SyncExerciseConfigAction(userRepository, scheduler, user, date)()
                }
            }

            // Get updated record for return value
            val updatedRecordResponse = dailyRecordRepository.fetchDailyRecordByDate(date)
            when (updatedRecordResponse) {
                is Response.Success -> {
                    var currentUpdatedRecord = updatedRecordResponse.data!!
                    // dailyRecord was fetched before the recalculation, so this logs the earlier
                    // target calories against the rebuilt record's target.
                    DailyRecordCreator.logCalorieChange(
                        context, "SetSendentaryExerciseConfigUseCase",
                        dailyRecord.mealProgress.targetCalories,
                        currentUpdatedRecord.mealProgress.targetCalories
                    )
                    Response.Success(Pair(user, currentUpdatedRecord))
                }
                is Response.Error -> Response.Error(updatedRecordResponse.failure)
            }
        } catch (e: Exception) {
            Response.Error(e)
        }
    }
}
