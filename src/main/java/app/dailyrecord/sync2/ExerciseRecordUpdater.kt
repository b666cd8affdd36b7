/*
 * Adds one exercise to a day's record, recomputes that day's calorie and macro targets, saves the
 * record and returns it fetched again. The day's start is compared with now: a negative result
 * raises the stored target by the exercise's calories, and any other result recalculates the
 * user's goal from preferences plus burned calories and copies the targets from fetchUserMacros.
 * Upload and health sync then run on a separate IO coroutine.
 */
package app.dailyrecord.sync2

import android.content.Context
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.DailyRecordSyncManager
import app.healthconnect2.HealthConnectSync
import app.healthconnect2.UserRepository
import app.macros.fetchUserMacros
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecordModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.CaloriesAndMacrosPreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.SingleExercise
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date
import app.weight.data.DateUtils

class ExerciseRecordUpdater(
    private val recordRepository: DailyRecordRepository2,
    userRepository: UserRepository,
    private val context: Context,
    private val localDataSource: DailyRecordSyncManager,

    private val exerciseRepository: HealthConnectSync
) {

    suspend fun recordSingleExercise(user: User, exercise: SingleExercise, date: Date): Response<DailyRecord?> {
        val dailyRecordResponse = recordRepository.fetchDailyRecordByDate(date)
        // A failed fetch is handed back as it is, and a day without a record as an error.
        when (dailyRecordResponse) {
            is Response.Success -> {
                if (dailyRecordResponse.data == null) return Response.Error(Failure.DataNotFound("No daily record for $date"))
            }
            is Response.Error -> return dailyRecordResponse
        }
        // Only Success with a non-null record gets past the check above, so nothing throws
        // here.
        val dailyRecord = (dailyRecordResponse as Response.Success<DailyRecord?>).data!!
        dailyRecord.exercises.add(exercise)

        // Summed after the add, so the new exercise counts; e.g. 200 already logged plus 150 new
        // gives 350.
        val totalBurnedCaloriesBefore = dailyRecord.exercises.filterIsInstance<SingleExercise>().fold(0.0) { acc, ex -> acc + ex.burnedCalories }
        // Synced exercises count unless deletedByUser is true, so null counts as kept.
        val totalBurnedCaloriesAfter = dailyRecord.fetchSyncExercise().filter { it.deletedByUser != true }.fold(0.0) { acc, ex -> acc + ex.finalCalories }

        if (com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils.compareToNow(DateUtils.startOfDay(date)) < 0) {
            recordRepository.saveSingleExercise(user, exercise, date)
            // The stored target grows by this exercise only; e.g. 2000 plus 150 gives 2150, and
            // the macros below are split from that.
            dailyRecord.mealProgress.targetCalories += exercise.burnedCalories
            // The second parameter is left at its default value
            val (proteins, carbs, fats) = CaloriesAndMacrosPreferences.recalculateMacros(user, caloriesGoal = dailyRecord.mealProgress.targetCalories, context = context)
            dailyRecord.mealProgress.targetProteins = proteins
            dailyRecord.mealProgress.targetCarbs = carbs
            dailyRecord.mealProgress.targetFats = fats
        } else {
            // The goal is rebuilt from preferences first, then both sums are added; e.g. 1800 plus
            // 350 plus 100 gives 2250.
            user.preferences!!.caloriesAndMacrosPreference.calculateGoalCalories(user, dailyRecord)
            println("caloriesGoal ${user.preferences!!.caloriesAndMacrosPreference.caloriesGoal} totalBurnedCaloriesBefore $totalBurnedCaloriesBefore")
            user.preferences!!.caloriesAndMacrosPreference.caloriesGoal += totalBurnedCaloriesBefore
            user.preferences!!.caloriesAndMacrosPreference.caloriesGoal += totalBurnedCaloriesAfter

            CaloriesAndMacrosPreferences.recalculateMacros(user, caloriesGoal = user.preferences!!.caloriesAndMacrosPreference.caloriesGoal, context = context)
            recordRepository.saveSingleExercise(user, exercise, date)

            // The record's targets come from this read of the user's macros, taken after the
            // recalculation and save.
            val result = fetchUserMacros(user)
            with(dailyRecord.mealProgress) {
                targetCalories = result.caloriesGoal
                targetProteins = result.proteinsGoal
                targetCarbs = result.carbsGoal
                targetFats = result.fatsGoal
            }
        }

        // Fibre, sugar, sodium, salt and fat limits follow the final calorie target from whichever
        // branch ran.
        val extraMacros = DailyRecordModel.calculateExtraMacros(user, dailyRecord.mealProgress.targetCalories)
        with(dailyRecord.mealProgress) {
            targetFiber = extraMacros.targetFiber
            targetSugars = extraMacros.targetSugars
            targetSodium = extraMacros.targetSodium
            targetSalt = extraMacros.targetSalt
            targetSaturatedFats = extraMacros.targetSaturatedFats
            targetTransFat = extraMacros.targetTransFats
        }

        recordRepository.saveDailyRecord(dailyRecord)
        // The scope is not tied to the caller, so the upload and sync may finish after the return
        // and their failures do not reach the caller.
        CoroutineScope(Dispatchers.IO).launch {
            // The upload is keyed to the day's start, matching the date used for the branch check.
            val normalizedDate = DateUtils.startOfDay(date)
            localDataSource.uploadDailyRecordUpdate(normalizedDate, true, "insert_single_exercise")
            exerciseRepository.syncExercise(exercise)
        }
        // The record is read back from the repository rather than returning the edited copy.
        return recordRepository.fetchDailyRecordByDate(date)
    }
}
