/*
 * Changing a user's diet type starts with an analytics event and a recalculation of the macros for
 * the chosen distribution. The type is then stored on the user's preferences, today's record is
 * ensured, and the target-calorie change is logged. Only for premium users does a background
 * calorie recalculation follow. One Date is used for both fetches and for ensureDailyRecord. The
 * result wraps the user as read back from userRepository, not the user passed in.
 */
package app.usecase2

import android.content.Context
import android.os.Bundle
import android.util.Log
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.LogEventTracker
import app.healthconnect2.UserRepository
import app.tracking.ExerciseSyncHelper
import app.ui.screens.DailyRecordCreator
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.CaloriesAndMacrosPreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date

class UpdateMacroDistributionUseCase(
    private val userRepository: UserRepository,
    private val dailyRecordRepository: DailyRecordRepository2,
    private val caloriesRecalculator: ExerciseSyncHelper,
    private val context: Context,
    private val analytics: LogEventTracker
) {
    suspend fun setMacroDistribution(user: User, type: String): Response<*> {
        try {
            val bundle = Bundle().apply {
                putString("type", type)
            }
            Log.d("LogEvent", "====== logevent setChangeDietType $bundle =======")
            analytics.logEvent("changeDietType", bundle)
            val date = Date()
            // The safe casts turn a failed fetch or an unexpected payload into a null record
            // instead of an early return, so the old target calories are logged as null.
            val oldRecordResponse = dailyRecordRepository.fetchDailyRecordByDate(date) as? Response.Success<*>
            val oldDailyRecord = oldRecordResponse?.data as? DailyRecord
            // Keto macros are recalculated as a custom distribution
            var t = type
            // For example, type "Keto" reaches recalculateMacros as "Personalizada", while the
            // next line still stores "Keto" as the distribution type.
            if (type == "Keto") t = "Personalizada"
            CaloriesAndMacrosPreferences.recalculateMacros(user, t, context = context)
            user.preferences!!.caloriesAndMacrosPreference.macrosDistributionType = type

            DailyRecordCreator.ensureDailyRecord(dailyRecordRepository, user, date)

            val updatedRecord = dailyRecordRepository.fetchDailyRecordByDate(date) as? Response.Success<*>
            val newDailyRecord = updatedRecord?.data as? DailyRecord

            DailyRecordCreator.logCalorieChange(
                context, "UpdateMacroDistributionUseCase",
                oldDailyRecord?.mealProgress?.targetCalories,
                newDailyRecord?.mealProgress?.targetCalories
            )
            // This runs detached from the caller and re-reads the user, shadowing the parameter.
            // It uses a fresh Date() taken when it runs, which can differ from the date above if
            // it runs after midnight.
            CoroutineScope(Dispatchers.IO).launch {
                userRepository.getUser()?.let { user ->
                    if (user.isPremium)
                        caloriesRecalculator.recalculateCalories(user, Date())
                }
            }
            // A null user from the repository throws here and is returned as a Response.Error by
            // the catch.
            return Response.Success(userRepository.getUser()!!)
        } catch (e: Exception) {
            e.printStackTrace()
            return Response.Error(e)
        }
    }
}
