/*
 * Removes exercises from one day's record, recomputes that day's calorie and macro targets, and
 * starts a background deletion through the sync component. removeExercises reads the current user
 * and the day's record, then takes one of two paths by comparing the day with today, both at start
 * of day. For today or later, it rebuilds the goal from preferences plus the calories of the
 * exercises that remain. For earlier days, it subtracts the removed calories from the stored
 * target. Both paths save the single exercises and the record before the deletion is launched, and
 * any exception becomes Response.Error.
 */
package app.meal.sync

import android.content.Context
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.DailyRecordSyncManager
import app.healthconnect2.HealthConnectSync
import app.healthconnect2.UserRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecordModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.CaloriesAndMacrosPreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.Exercise
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.SingleExercise
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date
import app.weight.data.DateUtils

class ExerciseRemovalUseCase(
    private val recordRepository: DailyRecordRepository2,
    private val userRepository: UserRepository,
    private val context: Context,
    private val dayRepository: DailyRecordSyncManager,
    val settingsRepository: HealthConnectSync
) {
    /**
     * Returns Success(true) right away, without touching storage, when the list holds no
     * SingleExercise.
     */
    suspend fun removeExercises(day: Date, exercises: List<Exercise>): Response<Boolean> {
        return try {
            // With !!, a missing user throws here, and the outer catch turns that into
            // Response.Error.
            val currentUser = userRepository.currentUser()!!
            // Only these items are saved and sent for deletion, while the full list is used to
            // remove entries from the record.
            val singleExercises = exercises.filterIsInstance<SingleExercise>()
            // Sin ejercicios simples no hay nada que eliminar
            if (singleExercises.isEmpty()) return Response.Success(true)
            // Obtener el DailyRecord de la fecha
            val currentDailyRecord = when (val response = recordRepository.fetchDailyRecordByDate(day)) {
                is Response.Success -> response.data
                is Response.Error -> throw response.failure
            } ?: throw Failure.RoomDatabaseError("Current daily record doesnt exist")
            // Both dates are cut to start of day, so a day earlier than today counts as past no
            // matter the hour.
            val now = DateUtils.startOfDay(Date())

            val daytoCompare = DateUtils.startOfDay(day)
            // Today or later recomputes the goal from preferences, while earlier days adjust the
            // stored target.
            if (daytoCompare >= now) {
                // Entries are matched by membership in the full list, so removal depends on how
                // Exercise defines equality.
                currentDailyRecord.exercises.removeIf { it in exercises }
                val exercisesTotalCalories = currentDailyRecord.exercises.filterIsInstance<SingleExercise>().sumOf { it.burnedCalories }
                // Synced exercises count unless the user deleted them, so their calories stay in
                // the goal.
                val syncExercisesTotalCalories = currentDailyRecord.fetchSyncExercise().filter { it.deletedByUser != true }.sumOf { it.finalCalories }
                currentUser.preferences!!.caloriesAndMacrosPreference.calculateGoalCalories(currentUser,currentDailyRecord)
                // Example: a base goal of 2000, remaining single exercises of 300 and synced ones
                // of 150 give 2450, which is written back to the user's preferences.
                val newCalories = currentUser.preferences!!.caloriesAndMacrosPreference.caloriesGoal + exercisesTotalCalories + syncExercisesTotalCalories
                currentUser.preferences!!.caloriesAndMacrosPreference.caloriesGoal = newCalories
                // This call's return value is not used, and the targets below are read from
                // preferences after it runs.
                CaloriesAndMacrosPreferences.recalculateMacros(user = currentUser, keyToAdjust = "", newCalories = newCalories, context = context)

                recordRepository.saveSingleExercises(singleExercises)

                val mealProgress = currentDailyRecord.mealProgress
                mealProgress.run {
                    targetCalories = currentUser.preferences!!.caloriesAndMacrosPreference.caloriesGoal
                    targetProteins = currentUser.preferences!!.caloriesAndMacrosPreference.proteinsGoal
                    targetCarbs = currentUser.preferences!!.caloriesAndMacrosPreference.carbsGoal
                    targetFats = currentUser.preferences!!.caloriesAndMacrosPreference.fatsGoal
                    // Fiber, sugars, sodium, salt, saturated and trans fat targets all derive from
                    // the new calorie target.
                    val extraMacros = DailyRecordModel.calculateExtraMacros(currentUser, targetCalories)
                    targetFiber = extraMacros.targetFiber
                    targetSugars =  extraMacros.targetSugars
                    targetSodium = extraMacros.targetSodium
                    targetSalt =  extraMacros.targetSalt
                    targetSaturatedFats = extraMacros.targetSaturatedFats
                    targetTransFat = extraMacros.targetTransFats
                }

                recordRepository.saveDailyRecord(currentDailyRecord)

            }else{
                recordRepository.saveSingleExercises(singleExercises)
                val totalExercises = singleExercises.sumOf { it.burnedCalories }
                // Example: a stored target of 2300 with removed exercises of 200 and 100 becomes
                // 2000, and the macros below are then recalculated from it.
                currentDailyRecord.mealProgress.targetCalories -= totalExercises
                currentDailyRecord.exercises.removeAll(exercises.toSet())
                val (protein, carbs, fat) = CaloriesAndMacrosPreferences.recalculateMacros(user = currentUser, newCalories = currentDailyRecord.mealProgress.targetCalories, context = context)
                currentDailyRecord.mealProgress.targetProteins = protein
                currentDailyRecord.mealProgress.targetCarbs = carbs
                currentDailyRecord.mealProgress.targetFats = fat
                val newTarget = currentDailyRecord.mealProgress.targetCalories.toDouble()
                val extraMacros = DailyRecordModel.calculateExtraMacros(currentUser, newTarget)
                currentDailyRecord.mealProgress.targetFiber = extraMacros.targetFiber
                currentDailyRecord.mealProgress.targetSugars =  extraMacros.targetSugars
                currentDailyRecord.mealProgress.targetSodium = extraMacros.targetSodium
                currentDailyRecord.mealProgress.targetSalt =  extraMacros.targetSalt
                currentDailyRecord.mealProgress.targetSaturatedFats = extraMacros.targetSaturatedFats
                currentDailyRecord.mealProgress.targetTransFat = extraMacros.targetTransFats
                recordRepository.saveDailyRecord(currentDailyRecord)
            }
            // Tarea en segundo plano con el día y los ejercicios eliminados
            CoroutineScope(Dispatchers.IO).launch {
                // This runs on a new scope that is not tied to the caller, so Success is returned
                // before it finishes and its errors never reach this catch.
                settingsRepository.deleteExercises(day, singleExercises)
            }
            Response.Success(true)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }
}
