/*
 * Restores synced exercises the user had deleted from a daily record, saves them, and, when either
 * option to add synced calories to the goal is on, recomputes the record's calorie and macro
 * targets. Records dated today rebuild the goal through the user's preferences plus all exercise
 * calories, while earlier records adjust the stored target by the restored exercises' calories.
 * The record is then saved, an upload is launched in the background and the record is read back by
 * date. The result is null when there is no user, the exercise save fails, the reload returns an
 * error or an exception is thrown, and cancellation is rethrown.
 */
package app.dailyrecord.sync

import android.content.Context
import android.util.Log
import app.health.ExerciseHealthType
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.DailyRecordSyncManager
import app.healthconnect2.UserRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecordModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.CaloriesAndMacrosPreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.SingleExercise
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.SyncExercise
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.CancellationException
import java.util.Date
import app.weight.data.DateUtils

class RestoreSyncExercisesCase(
    private val context: Context,
    private val eventTracker: DailyRecordSyncManager,
    private val syncRepository : DailyRecordRepository2,
    private val userRepository: UserRepository
) {

    /**
     * Mutates the passed record's mealProgress in place, and in the today branch also the user's
     * in-memory preferences, which are not saved here.
     */
    suspend operator fun invoke(record: DailyRecord): DailyRecord? {
        try {

            val allExercises = record.exercises
            val allSyncs = allExercises.filterIsInstance<SyncExercise>()

            // Only entries whose flag is exactly true are restored, and null or false are left
            // alone; an empty list is still passed to saveSyncedExercises.
            val toRestore = allSyncs.filter { it.deletedByUser == true }.toMutableList()

            val fixedExercises = mutableListOf<SyncExercise>()

            // The user is fetched before any write, so a missing user aborts with nothing saved.
            val user = userRepository.getUser()
            if(user == null) return null

            // copy leaves the entries in toRestore untouched, so they still read deletedByUser ==
            // true in the earlier-day branch below.
            toRestore.forEach{ exercise ->
                fixedExercises += exercise.copy(deletedByUser = null)
            }


            val isSaveSucess = syncRepository.saveSyncedExercises(fixedExercises)
            // A failed save returns before the record or its targets are changed.
            if(isSaveSucess == false) return null

            if(record.addSyncWorkoutCaloriesToGoalEnabled == true || record.addSyncNeatCaloriesToGoalEnabled == true) {
                //Caso nao passo meia noite

                val today = DateUtils.startOfDay(record.realRegistrationDate) >= DateUtils.startOfDay(Date())

                // A record whose start of day is at or after today's start counts as today, so a
                // future-dated record also takes this branch.
                if(today) {
                    val caloriesSingleExercice = allExercises.filterIsInstance<SingleExercise>().sumOf { it.burnedCalories }

                    val caloriesSync = record.fetchSyncExercise()

                    // Workout means every type other than the NEAT value; with finalCalories of
                    // 300 workout and 150 NEAT and only the workout option on, this gives 300 and
                    // the NEAT total 0.
                    val caloriesWorkOutToAddGoal = if(record.addSyncWorkoutCaloriesToGoalEnabled == true) caloriesSync.filter { it.typeExerciseHealth != ExerciseHealthType.EXERCISE_TYPE_NEAT.value }.sumOf { it.finalCalories }.toDouble() else 0.0
                    val caloriesNeatToAddGoal = if(record.addSyncNeatCaloriesToGoalEnabled == true) caloriesSync.filter { it.typeExerciseHealth == ExerciseHealthType.EXERCISE_TYPE_NEAT.value }.sumOf { it.finalCalories }.toDouble() else 0.0
                    val caloriesToAddGoal = caloriesWorkOutToAddGoal + caloriesNeatToAddGoal

                    // The two additions below build on the goal that calculateGoalCalories sets
                    // first: a base of 2000 with 200 from single exercises and 300 synced gives
                    // 2500.
                    user.preferences!!.caloriesAndMacrosPreference.calculateGoalCalories(user, record)
                    user.preferences!!.caloriesAndMacrosPreference.caloriesGoal += caloriesSingleExercice
                    user.preferences!!.caloriesAndMacrosPreference.caloriesGoal += caloriesToAddGoal

                    // The return value is ignored here, and the targets below are read back from
                    // the user's preferences instead.
                    CaloriesAndMacrosPreferences.recalculateMacros(
                        user,
                        caloriesGoal = user.preferences!!.caloriesAndMacrosPreference.caloriesGoal,
                        context = context,
                    )

                    //atualizar
                    val caloriesAndMacrosPreference = user.preferences!!.caloriesAndMacrosPreference
                    record.mealProgress.targetCalories = caloriesAndMacrosPreference.caloriesGoal
                    record.mealProgress.targetProteins = caloriesAndMacrosPreference.proteinsGoal
                    record.mealProgress.targetCarbs = caloriesAndMacrosPreference.carbsGoal
                    record.mealProgress.targetFats = caloriesAndMacrosPreference.fatsGoal

                    // Fiber, sugars, sodium, salt and fat limits are derived from the new calorie
                    // target, so this must run after targetCalories is set.
                    val fixedMacros = DailyRecordModel.calculateExtraMacros(user, record.mealProgress.targetCalories)

                    record.mealProgress.targetFiber = fixedMacros.targetFiber
                    record.mealProgress.targetSugars = fixedMacros.targetSugars
                    record.mealProgress.targetSodium = fixedMacros.targetSodium
                    record.mealProgress.targetSalt = fixedMacros.targetSalt
                    record.mealProgress.targetSaturatedFats = fixedMacros.targetSaturatedFats
                    record.mealProgress.targetTransFat = fixedMacros.targetTransFats

                }else {
                    // Every entry in toRestore has deletedByUser == true, so all of them fall into
                    // removedFromGoal.
                    val removedFromGoal = toRestore.filter { it.deletedByUser == true }
                    val addToGoal = toRestore.filter { it.overrideBurnedCalories != null && it.deletedByUser != true }

                    //cria o goal considerando calorias que fe add ao goal options
                    val finalWorkoutCaloriesAddedToGoal = addToGoal.filter { it.typeExerciseHealth != ExerciseHealthType.EXERCISE_TYPE_NEAT.value }.sumOf { it.finalCalories }.toDouble()
                    val realWorkoutCaloriesAddedToGoal = addToGoal.filter { it.typeExerciseHealth != ExerciseHealthType.EXERCISE_TYPE_NEAT.value }.sumOf { it.burnedCalories }.toDouble()

                    val finalNeatCaloriesAddedToGoal = addToGoal.filter { it.typeExerciseHealth == ExerciseHealthType.EXERCISE_TYPE_NEAT.value }.sumOf { it.finalCalories }.toDouble()
                    val realNeatCaloriesAddedToGoal = addToGoal.filter { it.typeExerciseHealth == ExerciseHealthType.EXERCISE_TYPE_NEAT.value }.sumOf { it.burnedCalories }.toDouble()

                    //com as calorias que foram removidas do goal que fe add ao goal options
                    val workoutCaloriesRemovedFromGoal = removedFromGoal.filter { it.typeExerciseHealth != ExerciseHealthType.EXERCISE_TYPE_NEAT.value }.sumOf { it.burnedCalories }.toDouble()
                    val neatCaloriesRemovedFromGoal = removedFromGoal.filter { it.typeExerciseHealth == ExerciseHealthType.EXERCISE_TYPE_NEAT.value }.sumOf { it.burnedCalories }.toDouble()

                    // Each part counts only when its option is on for this record.
                    val caloriesWorkoutToRemoveFromGoal = if(record.addSyncWorkoutCaloriesToGoalEnabled == true) finalWorkoutCaloriesAddedToGoal else 0.0
                    val caloriesNeatToRemoveFromGoal = if(record.addSyncNeatCaloriesToGoalEnabled == true) finalNeatCaloriesAddedToGoal else 0.0
                    val caloriesToRemoveFromGoal = caloriesWorkoutToRemoveFromGoal + caloriesNeatToRemoveFromGoal

                    val caloriesWorkoutToAddInBurned = if(record.addSyncWorkoutCaloriesToGoalEnabled == true) realWorkoutCaloriesAddedToGoal else 0.0
                    val caloriesNeatToAddInBurned = if(record.addSyncNeatCaloriesToGoalEnabled == true) realNeatCaloriesAddedToGoal else 0.0
                    val caloriesToAddInBurned = caloriesWorkoutToAddInBurned + caloriesNeatToAddInBurned

                    val caloriesWorkoutToAddInGoal = if(record.addSyncWorkoutCaloriesToGoalEnabled == true) workoutCaloriesRemovedFromGoal else 0.0
                    val caloriesNeatToAddInGoal = if(record.addSyncNeatCaloriesToGoalEnabled == true) neatCaloriesRemovedFromGoal else 0.0
                    val caloriesToAddInGoal = caloriesWorkoutToAddInGoal + caloriesNeatToAddInGoal

                    // The stored target is adjusted rather than rebuilt: 2100 - 0 + 0 + 250 gives
                    // 2350 when 250 workout calories are restored with the workout option on.
                    record.mealProgress.targetCalories = record.mealProgress.targetCalories - caloriesToRemoveFromGoal + caloriesToAddInBurned + caloriesToAddInGoal

                    // Unlike the today branch, the returned proteins, carbs and fats are used
                    // directly, and the user's preference goal is left unchanged.
                    val (proteins, carbs, fats) = CaloriesAndMacrosPreferences.recalculateMacros(
                        user,
                        caloriesGoal = record.mealProgress.targetCalories,
                        context = context,
                    )

                    record.mealProgress.targetProteins = proteins
                    record.mealProgress.targetCarbs = carbs
                    record.mealProgress.targetFats = fats

                    val fixedMacros = DailyRecordModel.calculateExtraMacros(user, record.mealProgress.targetCalories)

                    record.mealProgress.targetFiber = fixedMacros.targetFiber
                    record.mealProgress.targetSugars = fixedMacros.targetSugars
                    record.mealProgress.targetSodium = fixedMacros.targetSodium
                    record.mealProgress.targetSalt = fixedMacros.targetSalt
                    record.mealProgress.targetSaturatedFats = fixedMacros.targetSaturatedFats
                    record.mealProgress.targetTransFat = fixedMacros.targetTransFats
                }
            }

            // The record is saved even when neither option is on, in which case its targets are
            // unchanged; the result of this call is not checked.
            syncRepository.saveDailyRecord(record)

            // The upload runs in a new scope that is not tied to the caller, so it outlives a
            // cancelled caller and its outcome does not affect the return value.
            CoroutineScope(Dispatchers.IO).launch {
                eventTracker.uploadDailyRecordUpdate(DateUtils.startOfDay(record.realRegistrationDate), true, "update_sync_exercise")
            }

            // The reload returns the stored version of the record, and an Error response falls
            // through to the null at the end.
            when (val result = syncRepository.fetchDailyRecordByDate(record.realRegistrationDate)) {
                is Response.Success -> {
                    return result.data
                }
                is Response.Error -> {
                }
            }
        }catch (e: Exception) {
            // Rethrowing keeps coroutine cancellation working instead of logging it as a failure.
            if (e is CancellationException) throw e
            Log.e("RestoreSyncExercisesCase", "fail", e)
        }

        return null
    }
}
