/*
 * Applies a default exercise to the user's record for a given date and recalculates calorie
 * targets. It runs a fixed sequence of repository calls on the date, adds the exercise, then
 * fetches that day's record. From it, the code rewrites the user's exercise preferences, turns off
 * the Health Connect settings flags, recomputes calories and macros, rebuilds the daily record and
 * fetches it again. For premium users it also pushes the preferences and triggers an exercise
 * sync. Any thrown exception, including a failed non-null assertion, comes back as Response.Error.
 */
package app.dailyrecord.sync2

import android.content.Context
import android.util.Log
import app.health.HealthConnectSettingsManager
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.UserRepository
import app.tracking.ExerciseSyncHelper
import app.ui.screens.DailyRecordCreator
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.CaloriesAndMacrosPreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.DefaultExercise
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.ExerciseDifficulty
import java.util.Date

class InsertDefaultExerciseUseCase(
    private val context: Context,
    private val exerciseRepository: DailyRecordRepository2,
    private val userRepository: UserRepository,
    private val exerciseSyncHelper: ExerciseSyncHelper,
    private val healthConnectSettingsManager: HealthConnectSettingsManager
) {
    suspend fun insertDefaultExercise(
        exercise: DefaultExercise,
        date: Date,
        user: User
    ): Response<Pair<User, DailyRecord>> {
        return try {
            // The three date calls and the exercise insert run in this fixed order before any
            // fetch, so the record read below reflects all of them.
            exerciseRepository.addRecordDate(date)
            exerciseRepository.resetRecordDate(date)
            exerciseRepository.removeRecordDate(date)
            exerciseRepository.addExerciseToDailyRecords(exercise)
            when (val response = exerciseRepository.fetchDailyRecordByDate(date)) {
                is Response.Success -> {
                    // A null payload throws here, and the catch below turns it into
                    // Response.Error.
                    val dailyRecord = response.data!!
                    val updatedUser = userRepository.getUser()
                    val difficulty = ExerciseDifficulty.EASY

                    // The setting is fixed to the easy label, while strength and activity level
                    // are copied from the chosen exercise and health sync is cleared.
                    user.preferences!!.exercisePreferences.setting = "Fácil"
                    user.preferences!!.exercisePreferences.isStrength = exercise.isStrength
                    user.preferences!!.exercisePreferences.phyisicalActivityLevel = exercise.physicalActivityLevel
                    user.preferences!!.exercisePreferences.healthSyncType = null

                    // All four Health Connect toggles are switched off.
                    healthConnectSettingsManager.updateExerciseSync(false)
                    healthConnectSettingsManager.setSteps(false)
                    healthConnectSettingsManager.setExerciseSync(false)
                    healthConnectSettingsManager.setLifestyleAddGoal(false)

                    // Goal calories are computed after base calories, both against the record
                    // fetched before the rebuild.
                    user.preferences!!.caloriesAndMacrosPreference.calculateBaseCalories(user, dailyRecord, context)
                    user.preferences!!.caloriesAndMacrosPreference.calculateGoalCalories(user, dailyRecord)

                    CaloriesAndMacrosPreferences.recalculateMacros(user, context = context)
                    // The record is rebuilt from the updated user and then fetched again, so
                    // newDailyRecord carries the recalculated targets; a fetch error yields null.
                    DailyRecordCreator.buildDailyRecord(exerciseRepository, user, date)
                    val newDailyRecord = when (val newResponse = exerciseRepository.fetchDailyRecordByDate(date)) {
                        is Response.Success -> newResponse.data
                        is Response.Error -> null
                    }
                    // Logs the target calories before and after the rebuild for comparison.
                    DailyRecordCreator.logCalories(context, "InsertDefaultExerciseUseCase", dailyRecord.mealProgress.targetCalories, newDailyRecord?.mealProgress?.targetCalories)
                    Log.d("Muserrr11",user.preferences!!.caloriesAndMacrosPreference.toString())
                    if(user.isPremium){
                        // Strength is sent as 1 or 0, and recurrent exercises as an empty map.
                        val preferences : HashMap<String, Any?> = hashMapOf(
                            "ejercicioConfig" to user.preferences!!.exercisePreferences.setting,
                            "nivelActividadFisica" to user.preferences!!.exercisePreferences.phyisicalActivityLevel,
                            "pesas" to if (user.preferences!!.exercisePreferences.isStrength) 1 else 0,
                            "recurrentExercises" to mutableMapOf<String, Int>(),
                            "healthSyncType" to user.preferences!!.exercisePreferences.healthSyncType
                        )

                        userRepository.updateUserPreferences(preferences, false)
                        exerciseSyncHelper.syncExercise(user, date)
                    }
                    // If the second fetch failed, this assertion throws and the result becomes
                    // Response.Error.
                    Response.Success(Pair(user, newDailyRecord!!))
                }
                is Response.Error -> Response.Error(response.failure)
            }
        } catch (e: Exception) {
            Response.Error(e)
        }
    }
}
