/*
 * Applies a user's calorie override for one synced exercise to a day's record and returns the
 * record as stored afterwards. The single method persists the exercise, puts it into the record's
 * exercise list, may rebuild the record's calorie and macro targets, saves the record, starts a
 * background comparison for that date, and re-reads the record. The class keeps no state beyond
 * its injected repositories, and the record passed in is changed in place before it is saved.
 */
package app.dailyrecord.sync

import android.content.Context
import android.util.Log
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.DailyRecordSyncManager
import app.healthconnect2.UserRepository
import app.analytics.AnalyticsLogger
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecordModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.CaloriesAndMacrosPreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.SingleExercise
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.SyncExercise
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.weight.data.DateUtils

class ExerciseSyncUpdater(
    private val context: Context,
    internal val syncRepository: DailyRecordSyncManager,
    private val dailyRecordRepository: DailyRecordRepository2,
    private val userRepository : UserRepository,
) {

    /**
     * Returns null when no override is set, when the insert throws, or when there is no current
     * user; otherwise returns the record fetched again by date, or null if that fetch gives
     * Response.Error.
     */
    suspend fun updateSyncExercise(
        neatCalories: Double?,
        syncExercise: SyncExercise,
        dailyRecord: DailyRecord
    ): DailyRecord? {
        // The insert runs only when an override exists. Any exception is logged and counts as not
        // updated, so the record is left untouched.
        val isUpdated = try {
            if (syncExercise.overrideBurnedCalories != null) {
                dailyRecordRepository.exerciseDao.insertExercises(
                    /* exercises = */ listOf(syncExercise.toModel())
                )
                true
            } else {
                false
            }
        } catch (e: Exception) {
            Log.e("updateSyncExercise", "fail", e)
            false
        }
        // Leaves before the record is changed, so an exercise that failed to save never shows in
        // the record.
        if (!isUpdated || syncExercise.overrideBurnedCalories == null) return null

        val userLocal = userRepository.getCurrentUser() ?: return null

        // Calories counted before minus the override, using neatCalories when given, otherwise
        // burnedCalories. Example: burned 300 and override 250 give 50, which the else branch
        // subtracts from a stored target of 2300, leaving 2250.
        val diferenciaDeCalorias =
            (neatCalories ?: syncExercise.burnedCalories) - syncExercise.overrideBurnedCalories

        // Matches by uniqueID among SyncExercise entries only, replacing an existing entry or
        // appending a missing one so the exercise appears once.
        val syncIndex =
            dailyRecord.exercises.indexOfFirst { it is SyncExercise && it.uniqueID == syncExercise.uniqueID }

        if (syncIndex >= 0) {
            dailyRecord.exercises[syncIndex] = syncExercise
        } else {
            dailyRecord.exercises.add(syncExercise)
        }

        // Sum of the manually logged SingleExercise calories, used only by the goal-based branch.
        val sumNeatExercisesCalories =
            dailyRecord.exercises
                .filterIsInstance<SingleExercise>()
                .sumOf { it.burnedCalories }

        // Sync exercises flagged deletedByUser are left out, while a null flag counts as kept.
        // Their finalCalories are summed.
        val sumOfSyncNeatCalories = dailyRecord.fetchSyncExercise().filter { it.deletedByUser != true }.sumOf { it.finalCalories }

        // The type "neat" selects the neat flag; any other type, null included, selects the
        // workout flag. A null flag counts as off, so the targets stay unchanged.
        val isAddCaloriesToGoalActivated = when (syncExercise.typeExerciseHealth) {
            "neat" -> dailyRecord.addSyncNeatCaloriesToGoalEnabled
            else -> dailyRecord.addSyncWorkoutCaloriesToGoalEnabled
        }

        if (isAddCaloriesToGoalActivated == true) {
            val registrationDate = DateUtils.startOfDay(dailyRecord.realRegistrationDate)
            val currentDate = BaseUtils.compareToNow(registrationDate)
            // When compareToNow returns zero or more, the targets are rebuilt from the user's
            // goal; when it returns a negative value, the record's stored target is shifted
            // instead.
            if (currentDate >= 0) {
                // Order matters: both exercise sums are added to caloriesGoal after
                // calculateGoalCalories and before recalculateMacros reads it.
                userLocal.preferences!!.caloriesAndMacrosPreference.calculateGoalCalories(
                    user = userLocal,
                    dailyRecord = dailyRecord
                )
                userLocal.preferences!!.caloriesAndMacrosPreference.caloriesGoal += sumNeatExercisesCalories
                userLocal.preferences!!.caloriesAndMacrosPreference.caloriesGoal += sumOfSyncNeatCalories

                CaloriesAndMacrosPreferences.recalculateMacros(
                    user = userLocal,
                    calories = userLocal.preferences!!.caloriesAndMacrosPreference.caloriesGoal,
                    context = context,
                )
                // Macro targets are read back through AnalyticsLogger.caloriesAndMacrosFor after
                // the recalculation, not taken from the return value of recalculateMacros.
                val userMacros = AnalyticsLogger.caloriesAndMacrosFor(
                    user = userLocal,
                )
                dailyRecord.mealProgress.targetCalories = userMacros.caloriesGoal
                dailyRecord.mealProgress.targetProteins = userMacros.proteinsGoal
                dailyRecord.mealProgress.targetCarbs = userMacros.carbsGoal
                dailyRecord.mealProgress.targetFats = userMacros.fatsGoal

                // Fiber, sugars, sodium, salt, saturated and trans fat targets come from the
                // calorie target that was just set, so this call must follow that assignment.
                val extraMacros =
                    DailyRecordModel.calculateExtraMacros(
                        userLocal,
                        dailyRecord.mealProgress.targetCalories
                    )

                dailyRecord.mealProgress.targetFiber = extraMacros.targetFiber
                dailyRecord.mealProgress.targetSugars = extraMacros.targetSugars
                dailyRecord.mealProgress.targetSodium = extraMacros.targetSodium
                dailyRecord.mealProgress.targetSalt = extraMacros.targetSalt
                dailyRecord.mealProgress.targetSaturatedFats = extraMacros.targetSaturatedFats
                dailyRecord.mealProgress.targetTransFat = extraMacros.targetTransFats

            } else {
                // Shift the stored target by the calorie difference and rebuild the macros from it
                dailyRecord.mealProgress.targetCalories -= diferenciaDeCalorias
                val macrosCalculated =
                    CaloriesAndMacrosPreferences.recalculateMacros(
                        user = userLocal,
                        calories = dailyRecord.mealProgress.targetCalories,
                        context = context,
                    )

                // The triple returned by recalculateMacros is read as proteins, carbs and fats, in
                // that order.
                val proteins = macrosCalculated.first.toDouble()
                val carbs = macrosCalculated.second.toDouble()
                val fats = macrosCalculated.third.toDouble()

                dailyRecord.mealProgress.targetProteins = proteins
                dailyRecord.mealProgress.targetCarbs = carbs
                dailyRecord.mealProgress.targetFats = fats

                val extraMacros =
                    DailyRecordModel.calculateExtraMacros(
                        userLocal,
                        dailyRecord.mealProgress.targetCalories
                    )

                dailyRecord.mealProgress.targetFiber = extraMacros.targetFiber
                dailyRecord.mealProgress.targetSugars = extraMacros.targetSugars
                dailyRecord.mealProgress.targetSodium = extraMacros.targetSodium
                dailyRecord.mealProgress.targetSalt = extraMacros.targetSalt
                dailyRecord.mealProgress.targetSaturatedFats = extraMacros.targetSaturatedFats
                dailyRecord.mealProgress.targetTransFat = extraMacros.targetTransFats
            }
        }

        // The record is saved whether or not its targets changed, because its exercise list was
        // updated either way.
        dailyRecordRepository.saveDailyRecord(
            dailyRecord = dailyRecord,
        )

        // Runs on a new IO scope as fire-and-forget for the record's single date. It is not
        // awaited and is tied to no lifecycle, so the fetch below may run before it finishes.
        CoroutineScope(Dispatchers.IO).launch {
            syncRepository.compareViewHolderRootWithLocalDatabase(
                startDate = dailyRecord.realRegistrationDate,
                endDate = dailyRecord.realRegistrationDate,
            )
        }

        // Returns the persisted record read back by date, not the changed input. A Response.Error
        // yields null even though the save above already happened.
        val newDailyRecord =
            when (
                val result = dailyRecordRepository.fetchDailyRecordByDate(
                    date = dailyRecord.realRegistrationDate,
                )
            ) {
                is Response.Success -> {
                    result.data
                }

                is Response.Error -> {
                    null
                }
            }
        return newDailyRecord
    }
}
