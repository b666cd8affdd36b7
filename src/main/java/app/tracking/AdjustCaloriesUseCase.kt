/*
 * Applies a calorie adjustment to the user's calorie and macro preferences, rewrites today's daily
 * record and logs its old and new target calories. It then starts an IO coroutine that sends the
 * preference fields to the user repository and uploads a daily-record update for each day from
 * today through the latest record's date. invoke returns Success(true) once that coroutine is
 * launched, without waiting for it. Exceptions from the synchronous part go to CrashReporter and
 * come back as Response.Error. Exceptions inside the launched coroutine fall outside this
 * try/catch.
 */
package app.tracking

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.CaloriesAndMacrosPreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import app.common.logAppEvent
import app.common.updateDailyRecord
import app.healthconnect2.DailyRecordSyncManager
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.UserRepository
import app.weight.data.DailyRecordRepository
import app.tasks.failure.CrashReporter
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.weight.data.DateUtils

class AdjustCaloriesUseCase(
    private val context: Context,
    private val progressRepository: DailyRecordRepository,
    private val eventLogger: DailyRecordSyncManager,
    private val dailyRecordRepository: DailyRecordRepository2,
    private val healthRepository: UserRepository
) {
    suspend operator fun invoke(
        user: User,
        caloriesToAdjust: Double
    ): Response<Boolean> {
        try {
            // An Error response becomes Failure.InconsistentData, and a Success with null data
            // throws through !!. Both are caught below and returned as Response.Error.
            val dailyRecord =
                when (val dailyResponse = dailyRecordRepository.fetchDailyRecordByDate(Date())) {
                    is Response.Success -> dailyResponse.data!!
                    is Response.Error -> throw Failure.InconsistentData()
                }

            // Read before any preference changes, so the log below can compare the old target with
            // the new one.
            val oldTargetCalories = dailyRecord.mealProgress.targetCalories

            // With null preferences the whole block is skipped and the coroutine below returns at
            // once, yet invoke still returns Success(true).
            user.preferences?.let { preferences ->
                preferences.caloriesAndMacrosPreference.caloriesToAdjust = caloriesToAdjust
                preferences.caloriesAndMacrosPreference.lastAutomaticCaloriesAdjustmentDate = Date()

                // Adds to the stored base rather than replacing it: a base of 1800 adjusted by
                // -200 becomes 1600, and a second identical call makes it 1400. caloriesToAdjust
                // keeps only the latest amount.
                preferences.caloriesAndMacrosPreference.baseCalories += caloriesToAdjust
                // Placed after the base-calorie change, so any read of baseCalories during this
                // call sees the new value.
                preferences.caloriesAndMacrosPreference.caloriesGoal = user.fetchTargetCalories(dailyRecord, context)

                CaloriesAndMacrosPreferences.recalculateMacros(
                    user = user,
                    context = context,
                )

                FirebaseAnalytics.getInstance(context).b(Bundle(), "STAGNATION_EVENT_TEST")

                // The record is saved under its realRegistrationDate and then fetched again by
                // that date, so the logged target is the stored value.
                dailyRecordRepository.updateDailyRecord(user, dailyRecord.realRegistrationDate)

                // A failed re-fetch yields null, so the event is logged with a null new target
                // instead of failing the call.
                val kDailyRecord = when (val response = dailyRecordRepository.fetchDailyRecordByDate(dailyRecord.realRegistrationDate)) {
                    is Response.Success -> response.data
                    is Response.Error  -> null
                }

                logAppEvent(context, "AdjustCaloriesForAchieveGoalUseCase" , oldTargetCalories, kDailyRecord?.mealProgress?.targetCalories)
            }

            // This scope is not tied to the caller, so cancelling the caller does not cancel the
            // sync work.
            CoroutineScope(Dispatchers.IO).launch {
                if (user.preferences == null) return@launch
                // Values are read when the coroutine runs, so they include the changes made above.
                val updatedData =
                    hashMapOf<String, Any?>(
                        "calBase" to user.preferences!!.caloriesAndMacrosPreference.baseCalories,
                        "deficitPorcentaje" to user.preferences!!.caloriesAndMacrosPreference.calorieDeficitPercentage,
                        "calTarget" to user.preferences!!.caloriesAndMacrosPreference.caloriesGoal,
                        "grProt" to user.preferences!!.caloriesAndMacrosPreference.proteinsGoal,
                        "grCarb" to user.preferences!!.caloriesAndMacrosPreference.carbsGoal,
                        "grFat" to user.preferences!!.caloriesAndMacrosPreference.fatsGoal,
                        "isAutomaticCaloriesAdjustmentEnabled" to user.preferences!!.caloriesAndMacrosPreference.isAutomaticCaloriesAdjustmentEnabled,
                    )
                healthRepository.updatePreferences(updatedData, false)

                val latestDailyRecord = progressRepository.getLatestRecord()

                val calendar = Calendar.getInstance()
                // Starting at midnight lets the comparison below include the latest record's own
                // day. If today is the 10th and the latest record is dated the 12th, updates go
                // out for the 10th, 11th and 12th. If the latest record is before today, none are
                // sent.
                calendar.time = DateUtils.startOfDay(Date())

                // Upload an update for every day from today up to the latest record's date
                while (calendar.time <= DateUtils.startOfDay(latestDailyRecord.registrationDate)) {
                    val date = calendar.time
                    eventLogger.uploadDailyRecordUpdate(date, true, "adjust_calories_for_achieve_goal")
                    calendar.add(Calendar.DATE, 1)
                }
            }
            return Response.Success(true)
        } catch (e: Exception) {
            CrashReporter.getInstance().recordException(e)
            return Response.Error(e)
        }
    }
}
