/*
 * Switches a user's exercise settings to synced mode for a chosen health sync type, then
 * recalculates calorie and macro goals and rebuilds the day's record. invoke runs these steps in a
 * fixed order and ends by fetching the record again. Premium users also get a background
 * single-exercise update, new Health Connect fetch dates for sync types that were not active
 * before, and an exercise sync. Any exception thrown along the way is returned as Response.Error
 * instead of propagating.
 */
package app.dailyrecord.sync2

import android.content.Context
import android.os.Bundle
import android.util.Log

import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.HealthConnectServiceInterface
import app.healthconnect2.UserRepository
import app.database.migrations.AppPreferences
import app.tracking.ExerciseSyncHelper
import app.ui.screens.DailyRecordCreator

import com.google.firebase.analytics.FirebaseAnalytics
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.CaloriesAndMacrosPreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.weight.data.DateUtils

/**
 * Use case for setting the exercise synchronization configuration.
 * Updates the user's exercisePreferences.healthSyncType and recalculates the daily record.
 */
class SetSyncExerciseConfigUseCase(
    private val dailyRecordRepository: DailyRecordRepository2,
    val userRepository: UserRepository,
    private val context: Context,
    private val exerciseSyncHelper: ExerciseSyncHelper,
    private val healthSyncService: HealthConnectServiceInterface,
    private val sharedPreferencesDraleto: AppPreferences
) {
    /** The exercise sync helper, as SedentaryExerciseEventLogger runs the sync through it (scope.syncExercise(user, date)). */
    val scope: ExerciseSyncHelper
        get() = exerciseSyncHelper

    /**
     * The code compares healthSyncTypeArg against "exercises", "neat" and "exercisesAndNeat", and
     * a null value is stored unchanged. The returned pair is the mutated user plus the record
     * fetched after any sync.
     */
    suspend operator fun invoke(healthSyncTypeArg: String?, selectedDate: Date): Response<Pair<User, DailyRecord>> {
        return try {
            dailyRecordRepository.addRecordDate(selectedDate)
            dailyRecordRepository.resetRecordDate(selectedDate)
            dailyRecordRepository.removeRecordDate(selectedDate)

            // If no user is stored, the non-null assertion throws, and the catch below turns that
            // into Response.Error.
            val user = userRepository.getUser()!!

            // A failed fetch makes this cast throw instead of returning early, so it also ends in
            // Response.Error.
            val dailyRecord =
              (dailyRecordRepository.fetchDailyRecordByDate(selectedDate) as Response.Success<DailyRecord?>).data!!
            // Remove session exercises from the daily record
            dailyRecord.exercises.removeIf { it.isSessionExercise }
            // This is true when exercise sync was not active before. It must be read before the
            // type is overwritten below. For example, a previous type of "neat" with a new type of
            // "exercisesAndNeat" gives firstSync true and firstSyncNeat false.
            val firstSync =
              user.preferences!!.exercisePreferences.healthSyncType != "exercises" && user.preferences!!.exercisePreferences.healthSyncType != "exercisesAndNeat"
            // This is the same check for neat sync. It is true unless the previous type was "neat"
            // or "exercisesAndNeat".
            val firstSyncNeat =
              user.preferences!!.exercisePreferences.healthSyncType != "neat" && user.preferences!!.exercisePreferences.healthSyncType != "exercisesAndNeat"

            userRepository.getUser()
            // Switch the exercise preferences to synced mode with the requested type
            user.preferences!!.exercisePreferences.setting = "Sync"
            user.preferences!!.exercisePreferences.isStrength = false
            user.preferences!!.exercisePreferences.phyisicalActivityLevel = -1
            user.preferences!!.exercisePreferences.healthSyncType = healthSyncTypeArg

            // Calories goal before recalculation
            val caloriesGoalBefore = user.preferences?.caloriesAndMacrosPreference?.caloriesGoal

            // Recalculate nutritional goals
            user.preferences!!.caloriesAndMacrosPreference.calculateBaseCalories(
              user,
              dailyRecord,
              context
            )

            user.preferences!!.caloriesAndMacrosPreference.calculateGoalCalories(user, dailyRecord)

            CaloriesAndMacrosPreferences.recalculateMacros(
              user = user,
              context = context
            )

            // Calories goal after recalculation
            val caloriesGoalAfter = user.preferences?.caloriesAndMacrosPreference?.caloriesGoal
            // Analytics and logs are written only when both goals are non-null. A null sync type
            // is sent to analytics as an empty string.
            if (caloriesGoalBefore != null && caloriesGoalAfter != null) {
                FirebaseAnalytics.getInstance(context).apply {
                    logEvent("setSynExercise_calories", Bundle().apply {
                        putString("before_caloriesGoal", caloriesGoalBefore.toString())
                        putString("after_caloriesGoal", caloriesGoalAfter.toString())
                        putString("healthSyncType", healthSyncTypeArg ?: "")
                    })
                }
                Log.d("setSynExercise_calories", "before_caloriesGoal -> $caloriesGoalBefore")
                Log.d("setSynExercise_calories", "after_caloriesGoal -> $caloriesGoalAfter")
                Log.d("setSynExercise_calories", "healthSyncType -> $healthSyncTypeArg")
            }


            // Recalculate the daily record
            dailyRecordRepository.createRecords(
              user = user,
              selectedDate = selectedDate,
              currentMealTime = true
            )



            // A failed fetch here yields null rather than throwing, so the calorie change is
            // logged with a null new target.
            val dailyRecordUpdated = dailyRecordRepository.fetchDailyRecordByDate(selectedDate).let {
                if (it is Response.Success) it.data else null
            }
            // This compares the target calories of the record read before createRecords with the
            // target of the rebuilt record.
            DailyRecordCreator.logCalorieChange(
              context,
              "SetSyncExerciseConfigUseCase",
              dailyRecord.mealProgress.targetCalories,
              dailyRecordUpdated?.mealProgress?.targetCalories
            )

              if (user.isPremium()) {
                // The coroutine runs in a new IO scope that invoke does not wait for, so it can
                // overlap with the steps below. Its exceptions are not caught by this try.
                CoroutineScope(Dispatchers.IO).launch {
                  updateSingleExercise(
                    user = user,
                    healthSyncType = healthSyncTypeArg,
                    selectedDate = selectedDate
                  )
                }

                // This uses the start of the current day, not selectedDate.
                val startOfDay = DateUtils.startOfDay(Date())
                // Set the fetch dates only for sync types that were not active before
                if (firstSync) {
                  // Switching to "neat" alone leaves the exercise dates untouched. For example, a
                  // first switch to "exercises" sets both the last and the first exercise fetch
                  // dates to today's start.
                  if (healthSyncTypeArg != "neat" ) {
                    sharedPreferencesDraleto.setLastHealthConnectFetchSynchronizationExercises(DateUtils.dateToString(startOfDay))
                    sharedPreferencesDraleto.setFirstHealthConnectFetchSynchronizationExercises(DateUtils.dateToString(startOfDay))
                  }
                }
                if (firstSyncNeat) {
                  // Switching to "exercises" alone leaves the neat fetch dates untouched.
                  if (healthSyncTypeArg != "exercises" ) {
                    sharedPreferencesDraleto.setLastHealthConnectFetchSynchronizationNeat(DateUtils.dateToString(startOfDay))
                    sharedPreferencesDraleto.setFirstHealthConnectFetchSynchronizationNeat(DateUtils.dateToString(startOfDay))
                  }
                }
                // This call runs only after any new fetch dates have been stored.
                healthSyncService.syncHealthConnectExercises()
              }

            // The record is read a third time so the result reflects the rebuilt record.
            val dailyRecordSync = dailyRecordRepository.fetchDailyRecordByDate(selectedDate)
            if (dailyRecordSync is Response.Success) {
                val dailyRecord1 = dailyRecordSync.data!!

              Response.Success(Pair(user, dailyRecord1))
            } else {
              // Any non-Success result is treated as an Error and its failure is passed through.
              Response.Error((dailyRecordSync as Response.Error).failure)
            }


        } catch (e: Exception) {
            Response.Error(e)
        }
    }
/**
 * This helper is called only from the background coroutine in invoke and delegates directly to
 * exerciseSyncHelper.
 */
private suspend fun updateSingleExercise(
        user: User,
        healthSyncType: String?,
        selectedDate: Date,
    ) {
        exerciseSyncHelper.updateSingleExercise(user, healthSyncType, selectedDate)
    }
}
