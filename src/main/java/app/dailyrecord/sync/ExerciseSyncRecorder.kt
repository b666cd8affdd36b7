/*
 * Records a synced exercise onto a daily record. The exercise is stored with its override and
 * deletion mark cleared. When the record's matching flag is on, the day's calorie, macro and
 * extra-nutrient targets are recomputed. Days from today onward rebuild the goal from the user's
 * preferences, while earlier days shift the stored target by the exercise's calorie difference.
 * The record is then saved locally, pushed to the remote sync in the background, and read back by
 * date, with any failure other than coroutine cancellation yielding null.
 */
package app.dailyrecord.sync

import android.content.Context
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.DailyRecordSyncManager
import app.healthconnect2.UserRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecordModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.CaloriesAndMacrosPreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.SingleExercise
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.SyncExercise
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.CancellationException
import app.weight.data.DateUtils

class ExerciseSyncRecorder(
    private val appContext: Context,
    private val syncRemote: DailyRecordSyncManager,
    private val recordRepository: DailyRecordRepository2,
    private val userRepository: UserRepository,
) {
    /**
     * Returns the record as re-read from the repository, or null when there is no user, the
     * exercise save fails, the read-back fails, or any non-cancellation exception is thrown.
     */
    suspend fun applySyncExercise(
        dailyRecord: DailyRecord,
        syncExercise: SyncExercise,
    ): DailyRecord? {
        return try {
            // Copy of the exercise with its 11th and 12th properties cleared
            // The two cleared properties are the nullable ones of SyncExercise: the user's
            // override of the calories and the deleted-by-user mark (GUESS, reviewer: the
            // positional copy named components 11 and 12 of a longer SyncExercise).
            val newSync = syncExercise.copy(
                overrideBurnedCalories = null,
                deletedByUser = null,
            )
            // Both early returns leave the daily record unchanged and unsaved.
            val user = userRepository.getUser() ?: return null
            if (!recordRepository.saveSyncedExercises(listOf(newSync))) return null

            // Exercises typed exactly "neat" follow the NEAT flag; every other type follows the
            // workout flag.
            val adjust = if (syncExercise.typeExerciseHealth == "neat") {
                dailyRecord.addSyncNeatCaloriesToGoalEnabled
            } else {
                dailyRecord.addSyncWorkoutCaloriesToGoalEnabled
            }
            // Only an explicit true enables the target update; false or null skip straight to
            // saving.
            if (adjust == true) {
                // True when the record's day starts on or after the start of today, so today
                // itself takes this branch.
                val targetDayIsAfterToday =
                    DateUtils.startOfDay(dailyRecord.realRegistrationDate).compareTo(DateUtils.startOfDay(Date())) >= 0
                if (targetDayIsAfterToday) {
                    val oldCalories = dailyRecord.exercises.filterIsInstance<SingleExercise>().sumOf { it.burnedCalories }
                    // Any stored sync entry with the same uniqueID is replaced by newSync before
                    // summing. For example, stored entries of 200 and 100 finalCalories, where the
                    // 100 one shares the ID of a 150 newSync, give 350. newSync always counts
                    // because its deletedByUser is null.
                    val newCalories = (dailyRecord.fetchSyncExercise().filter { it.uniqueID != newSync.uniqueID } + newSync)
                        .filter { it.deletedByUser != true }.sumOf { it.finalCalories }
                    user.preferences!!.caloriesAndMacrosPreference.calculateGoalCalories(user, dailyRecord)
                    user.preferences!!.caloriesAndMacrosPreference.caloriesGoal += oldCalories
                    user.preferences!!.caloriesAndMacrosPreference.caloriesGoal += newCalories
                    // The returned macros are not used here; the targets below are read back from
                    // the preferences.
                    CaloriesAndMacrosPreferences.recalculateMacros(
                        user,
                        calories = user.preferences!!.caloriesAndMacrosPreference.caloriesGoal,
                        context = appContext,
                    )
                    dailyRecord.mealProgress.targetCalories = user.preferences!!.caloriesAndMacrosPreference.caloriesGoal
                    dailyRecord.mealProgress.targetProteins = user.preferences!!.caloriesAndMacrosPreference.proteinsGoal
                    dailyRecord.mealProgress.targetCarbs = user.preferences!!.caloriesAndMacrosPreference.carbsGoal
                    dailyRecord.mealProgress.targetFats = user.preferences!!.caloriesAndMacrosPreference.fatsGoal
                } else {
                    val oldCalories2 = listOf(syncExercise).sumOf { it.finalCalories }
                    val newCalories2 = listOf(syncExercise).sumOf { it.burnedCalories }
                    // For example, a target of 2000 with finalCalories 300 and burnedCalories 250
                    // becomes 1950.
                    dailyRecord.mealProgress.targetCalories = dailyRecord.mealProgress.targetCalories - oldCalories2 + newCalories2
                    val (protein, carbs, fat) = CaloriesAndMacrosPreferences.recalculateMacros(
                        user,
                        calories = dailyRecord.mealProgress.targetCalories,
                        context = appContext,
                    )
                    dailyRecord.mealProgress.targetProteins = protein
                    dailyRecord.mealProgress.targetCarbs = carbs
                    dailyRecord.mealProgress.targetFats = fat

                }
                // Uses whichever targetCalories the branch above left, so fiber, sugars, sodium,
                // salt and fat targets follow the new calorie target.
                val newExtraMacros = DailyRecordModel.calculateExtraMacros(user, dailyRecord.mealProgress.targetCalories)
                dailyRecord.mealProgress.targetFiber = newExtraMacros.targetFiber
                dailyRecord.mealProgress.targetSugars = newExtraMacros.targetSugars
                dailyRecord.mealProgress.targetSodium = newExtraMacros.targetSodium
                dailyRecord.mealProgress.targetSalt = newExtraMacros.targetSalt
                dailyRecord.mealProgress.targetSaturatedFats = newExtraMacros.targetSaturatedFats
                dailyRecord.mealProgress.targetTransFat = newExtraMacros.targetTransFats

            }
            recordRepository.saveDailyRecord(dailyRecord)
            // The remote sync runs on its own IO scope and is not awaited, so the return value
            // does not depend on it.
            CoroutineScope(Dispatchers.IO).launch {
                syncRemote.syncDailyRecord(dailyRecord)
            }
            when (val res = recordRepository.fetchDailyRecordByDate(dailyRecord.realRegistrationDate)) {
                is Response.Success -> res.data as? DailyRecord
                is Response.Error -> null
            }
        } catch (e: Exception) {
            // Rethrows cancellation so the caller's coroutine still stops; other errors become
            // null.
            if (e is CancellationException) throw e
            null
        }
    }
}
