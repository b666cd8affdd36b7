/*
 * Soft-deletes one synced exercise session and brings the day's record and calorie targets in line
 * with it. The session is copied with deletedByUser set and written through the sync-exercise DAO.
 * It is then swapped into, or appended to, the record's exercise list, and when the matching
 * add-to-goal flag is on, the meal targets are rebuilt. Last, the record is saved, a server upload
 * is launched in the background, and the record is read back from the repository.
 */
package app.dailyrecord.sync

import android.content.Context
import android.util.Log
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

/**
 * Soft-delete de un [SyncExercise]. Marca `deletedByUser=true` en Room y delega el push al
 * servidor a [DailyRecordSyncManager.uploadDailyRecordUpdate].
 */
class DeleteSyncExerciseUseCase(
    private val context: Context,
    private val syncManager: DailyRecordSyncManager,
    private val repository: DailyRecordRepository2,
    private val userRepository: UserRepository,
) {
    /**
     * Returns the re-read record. Returns null if the DAO write fails, no user exists, the fetch
     * reports an error, or any non-cancellation exception is thrown.
     */
    suspend fun deleteSyncExercise(dailyRecord: DailyRecord, exercise: SyncExercise): DailyRecord? {
        return try {
            val deletedSession = exercise.copy(deletedByUser = true)

            // Persiste la sesión marcada; sin valor de deletedByUser no se escribe nada
            val existingRecord = try {
                if (deletedSession.deletedByUser == null) {
                    false
                } else {
                    // A DAO exception is logged and turned into false, so the method returns null
                    // before the record is touched.
                    repository.syncExerciseDao.update(listOf(deletedSession.toModel()))
                    true
                }
            } catch (e: Exception) {
                Log.e("updateSyncExercise", "fail", e)
                false
            }
            if (!existingRecord) return null

            val user = userRepository.getUser() ?: return null

            // This is the same object as dailyRecord, so every change below also shows up in the
            // caller's instance.
            val target = dailyRecord
            // Only SyncExercise entries are matched, by uniqueID. A miss gives -1, so the deleted
            // copy is appended instead of replacing an entry.
            val index = target.exercises.indexOfFirst { it is SyncExercise && it.uniqueID == exercise.uniqueID }

            if (index >= 0) {
                target.exercises[index] = deletedSession
            } else {
                target.exercises.add(deletedSession)
            }
            // Only the type "neat" picks the neat flag. Any other type, null included, uses the
            // workout flag.
            val addToGoal = if (exercise.typeExerciseHealth == "neat") {
                target.addSyncNeatCaloriesToGoalEnabled
            } else {
                target.addSyncWorkoutCaloriesToGoalEnabled
            }

            // A false or null flag skips all target changes, but the record is still saved below.
            if (addToGoal == true) {
                val today = DateUtils.startOfDay(target.realRegistrationDate)
                val todayCurrentDate = DateUtils.startOfDay(Date())

                // Today or a future day rebuilds the goal from scratch; a past day only subtracts
                // this session from its stored target.
                if (today >= todayCurrentDate) {
                    val totalCaloriesBurned = target.exercises.filterIsInstance<SingleExercise>().sumOf { it.burnedCalories }
                    // Sessions with deletedByUser true are left out of this total.
                    val totalAdded = target.fetchSyncExercise().filter { it.deletedByUser != true }.sumOf { it.finalCalories }

                    user.preferences!!.caloriesAndMacrosPreference.calculateGoalCalories(user, target)
                    // The two totals are added after calculateGoalCalories. For example, a goal of
                    // 2000 plus 200 from single exercises and 150 from synced ones gives 2350.
                    user.preferences!!.caloriesAndMacrosPreference.caloriesGoal += totalCaloriesBurned
                    user.preferences!!.caloriesAndMacrosPreference.caloriesGoal += totalAdded
                    CaloriesAndMacrosPreferences.recalculateMacros(user, caloriesGoal = user.preferences!!.caloriesAndMacrosPreference.caloriesGoal, context = context)

                    target.mealProgress.targetCalories = user.preferences!!.caloriesAndMacrosPreference.caloriesGoal
                    target.mealProgress.targetProteins = user.preferences!!.caloriesAndMacrosPreference.proteinsGoal
                    target.mealProgress.targetCarbs = user.preferences!!.caloriesAndMacrosPreference.carbsGoal
                    target.mealProgress.targetFats = user.preferences!!.caloriesAndMacrosPreference.fatsGoal
                    // Fiber, sugars, sodium, salt and fat limits are derived from the new calorie
                    // target.
                    val extraMacros = DailyRecordModel.calculateExtraMacros(user, target.mealProgress.targetCalories)
                    target.mealProgress.targetFiber = extraMacros.targetFiber
                    target.mealProgress.targetSugars = extraMacros.targetSugars
                    target.mealProgress.targetSodium = extraMacros.targetSodium
                    target.mealProgress.targetSalt = extraMacros.targetSalt
                    target.mealProgress.targetSaturatedFats = extraMacros.targetSaturatedFats
                    target.mealProgress.targetTransFat = extraMacros.targetTransFats
                } else {
                    // This uses the original exercise's finalCalories. For example, a target of
                    // 2300 with a 300-calorie session becomes 2000, and macros are split from
                    // that.
                    target.mealProgress.targetCalories = target.mealProgress.targetCalories - exercise.finalCalories
                    val (proteinsTarget, carbsTarget, fatsTarget) = CaloriesAndMacrosPreferences.recalculateMacros(user, caloriesGoal = target.mealProgress.targetCalories, context = context)

                    target.mealProgress.targetProteins = proteinsTarget
                    target.mealProgress.targetCarbs = carbsTarget
                    target.mealProgress.targetFats = fatsTarget
                    val extraMacros = DailyRecordModel.calculateExtraMacros(user, target.mealProgress.targetCalories)
                    target.mealProgress.targetFiber = extraMacros.targetFiber
                    target.mealProgress.targetSugars = extraMacros.targetSugars
                    target.mealProgress.targetSodium = extraMacros.targetSodium
                    target.mealProgress.targetSalt = extraMacros.targetSalt
                    target.mealProgress.targetSaturatedFats = extraMacros.targetSaturatedFats
                    target.mealProgress.targetTransFat = extraMacros.targetTransFats
                }
            }


            // The record is saved before the upload is launched.
            repository.saveDailyRecord(target)

            // This scope has no parent job: the upload is not awaited, its failures do not reach
            // this method's result, and cancelling the caller does not stop it.
            CoroutineScope(Dispatchers.IO).launch {
                val date = DateUtils.startOfDay(target.realRegistrationDate)
                // Positional like the other callers: the day, true (upload now), the reason.
                syncManager.uploadDailyRecordUpdate(
                    date,
                    true,
                    "delete_sync_exercise"
                )
            }

            // The caller gets the stored copy read back by date, not the object changed above.
            val total = repository.fetchDailyRecordByDate(target.realRegistrationDate)
            when (total) {
                is Response.Success -> total.data
                is Response.Error -> null
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine stops properly instead of returning null.
            if (e is CancellationException) throw e
            Log.e("DeleteSyncExerciseUseCase", "fail", e)
            null
        }
    }
}
