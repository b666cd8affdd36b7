/*
 * Checks a daily record's calorie and macro targets and rewrites them when they are off, writing
 * both the user's goals and the records back through the repositories. Targets below 50 calories
 * are first replaced from the user's recalculated goal. Then, if the passed record's macros
 * disagree with its calories, every record in a wide date window is scanned and the inconsistent
 * ones are repaired. After either step the record is read back from storage. The caller gets the
 * resulting record and a flag saying whether anything was written, or (null, false) when any step
 * throws.
 */
package app.auth

import android.content.Context
import android.os.Bundle
import android.util.Log
import app.support.SupportHelper
import app.ui.screens.queryEntriesForDate
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.DailyRecordSyncManager
import app.healthconnect2.UserRepository
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecordModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.CaloriesAndMacrosPreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date
import app.weight.data.DateUtils

/**
 * The dispatcher field is used only as the receiver of the imported queryEntriesForDate extension,
 * once for each repaired record.
 */
class DailyRecordValidator(
    val dailyRecordRepository: DailyRecordRepository2,
    val draletoUtilsRefactor: SupportHelper,
    val userRepository: UserRepository,
    val context : Context,
    val dispatcher: DailyRecordSyncManager

) {
    /** EmailSignInUseCase's name for [validateCaloriesAndMacros] (the same step of the Google sign-in). */
    suspend fun saveDailyRecord(dailyRecord: DailyRecord, user: User) = validateCaloriesAndMacros(dailyRecord, user)

    /**
     * Mutates dailyRecord in place, since newUpdated starts as the same instance, so the caller's
     * object changes even when the result is (null, false).
     */
    suspend fun validateCaloriesAndMacros(dailyRecord: DailyRecord, user: User): Pair<DailyRecord?, Boolean> {
        try {
            var newUpdated = dailyRecord
            // Evaluated before the low-calorie rewrite, so the repair scan below depends on the
            // record exactly as it was passed in.
            val validatedMacros = dailyRecord.isMacroConsistentWithCalories()
            val appPreferences = userRepository.appPreferences
            var syncNeeded = false

            // Both branches need connectivity; for example a record with targetCalories 0 is
            // rebuilt only when hasInternetTransport is true, and offline it comes back untouched
            // with syncNeeded false.
            if(
                draletoUtilsRefactor.hasInternetTransport() &&
                dailyRecord.mealProgress.targetCalories < 50.0
            ){
                FirebaseAnalytics.getInstance(context).logEvent("validateLowCalories", Bundle())
                println("targetCalories44 ${newUpdated.mealProgress.targetCalories}")
                // Base calories are computed only when still 0.0, and the goal is then
                // recalculated every time; each preferences!! here throws if the user has no
                // preferences, which ends in the catch.
                if (user.preferences!!.caloriesAndMacrosPreference.baseCalories == 0.0) {
                    user.preferences!!.caloriesAndMacrosPreference.calculateBaseCalories(user, dailyRecord,context)
                }
                user.preferences!!.caloriesAndMacrosPreference.calculateGoalCalories(user, dailyRecord)
                // Uses caloriesGoal, which replaces the record's target below.
                val calMacros = CaloriesAndMacrosPreferences.recalculateMacros(
                    user, calories = user.preferences!!.caloriesAndMacrosPreference.caloriesGoal, context = context
                )

                val (newProteins, newCarbs, newFats) = calMacros
                // The target becomes the new caloriesGoal, and the macro grams come from
                // recalculateMacros called with that same value.
                newUpdated.mealProgress.targetCalories =
                    user.preferences!!.caloriesAndMacrosPreference.caloriesGoal
                newUpdated.mealProgress.targetProteins = newProteins.toDouble()
                newUpdated.mealProgress.targetCarbs = newCarbs.toDouble()
                newUpdated.mealProgress.targetFats = newFats.toDouble()
                val extra = DailyRecordModel.calculateExtraMacros(
                    user,newUpdated.mealProgress.targetCalories
                )

                newUpdated.mealProgress.targetFiber = extra.targetFiber
                newUpdated.mealProgress.targetSugars = extra.targetSugars
                newUpdated.mealProgress.targetSodium = extra.targetSodium
                newUpdated.mealProgress.targetSalt = extra.targetSalt
                newUpdated.mealProgress.targetSaturatedFats = extra.targetSaturatedFats
                newUpdated.mealProgress.targetTransFat = extra.targetTransFats
                // Its return value is unused, and the map below reads the goal fields from
                // user.preferences after this call.
                CaloriesAndMacrosPreferences.recalculateMacros(user, context = context)
                userRepository.updateUserFields(
                    hashMapOf(
                        "grCarb" to user.preferences!!.caloriesAndMacrosPreference.carbsGoal,
                        "grProt" to user.preferences!!.caloriesAndMacrosPreference.proteinsGoal,
                        "grFat" to user.preferences!!.caloriesAndMacrosPreference.fatsGoal,
                        "calBase" to user.preferences!!.caloriesAndMacrosPreference.baseCalories,
                        "deficitPorcentaje" to user.preferences!!.caloriesAndMacrosPreference.calorieDeficitPercentage,
                        "calTarget" to user.preferences!!.caloriesAndMacrosPreference.caloriesGoal
                    )
                )
                userRepository.saveUser(user)
                println("newUpdated ${newUpdated.mealProgress.targetCalories}")
                // Stores newUpdated, which is the same object as dailyRecord, so the launched
                // update below writes the same mutated instance; it runs on its own IO scope and
                // is not awaited.
                dailyRecordRepository.upsertDailyRecords(listOf(newUpdated))
                CoroutineScope(Dispatchers.IO).launch {
                    dailyRecordRepository.updateDailyRecord(dailyRecord)
                }
                syncNeeded = true
                // A response that is not Response.Success, or a null record, throws here and so
                // returns (null, false).
                val response = dailyRecordRepository.getDailyRecord(dailyRecord.dailyRecordID)
                newUpdated = (response as Response.Success<DailyRecord?>).data!!
            }
            // Offline exit, so the integrity scan below runs only with connectivity.
            if (!draletoUtilsRefactor.hasInternetTransport()) return Pair(newUpdated, syncNeeded)
            if (!validatedMacros) {
                // The check is against the stored user, while the passed user is the one
                // recalculated and saved.
                if(
                    userRepository.getUser() != null
                ){
                    Log.d("startValidate",Date().toString())
                    FirebaseAnalytics.getInstance(context).logEvent("validateIntegrityMacros", Bundle())
                    // The window runs from the start of the day 30 days back to the end of the day
                    // 1000 days ahead.
                    val stringStart = DateUtils.startOfDay(DateUtils.addDays(-30, Date()))
                    val stringEnd = DateUtils.endOfDay(DateUtils.addDays(1000, Date()))
                    val response =
                        dailyRecordRepository.getDailyRecordsInRange(false, stringStart, stringEnd)
                    // The cast assumes success; any other response type throws and ends in the
                    // catch.
                    val dailyRecords = (response as Response.Success<List<DailyRecord>>).data
                    // Records whose macro calories fall outside 75%..125% of the calorie target
                    val wrongRecords = dailyRecords.filter { dailyRecord ->
                        val caloriesFromMacros =
                            dailyRecord.mealProgress.targetProteins * 4 + dailyRecord.mealProgress.targetCarbs * 4 + dailyRecord.mealProgress.targetFats * 9
                        val maxCalories = dailyRecord.mealProgress.targetCalories * 1.25
                        val minCalories = dailyRecord.mealProgress.targetCalories * 0.75

                        // Bounds are strict, so with a 2000 target the macros must lie strictly
                        // between 1500 and 2500. For example protein 150, carbs 200 and fat 70
                        // give 600 + 800 + 630 = 2030, which is kept; exactly 1500 counts as
                        // wrong, and a 0 target makes every record wrong.
                        !(maxCalories > caloriesFromMacros && minCalories < caloriesFromMacros)
                    }

                    println("------------------ WRONG DAILY RECORDS ${wrongRecords.size} -------------------")
                    CaloriesAndMacrosPreferences.recalculateMacros(user, context = context)
                    userRepository.updateUserFields(
                        hashMapOf(
                            "grCarb" to user.preferences!!.caloriesAndMacrosPreference.carbsGoal,
                            "grProt" to user.preferences!!.caloriesAndMacrosPreference.proteinsGoal,
                            "grFat" to user.preferences!!.caloriesAndMacrosPreference.fatsGoal,
                            "calBase" to user.preferences!!.caloriesAndMacrosPreference.baseCalories,
                            "deficitPorcentaje" to user.preferences!!.caloriesAndMacrosPreference.calorieDeficitPercentage,
                            "calTarget" to user.preferences!!.caloriesAndMacrosPreference.caloriesGoal
                        )
                    )
                    // Each wrong record keeps its own calorie target, and only its protein, carb
                    // and fat grams are recalculated for that target; the extra targets such as
                    // fiber and sodium are not touched here.
                    val dailyRecordsRepaired = wrongRecords.map { rep ->
                        val macros = CaloriesAndMacrosPreferences.recalculateMacros(
                            user, calories = rep.mealProgress.targetCalories, context = context
                        )
                        val (newProteins, newCarbs, newFats) = macros
                        rep.mealProgress.targetCalories = rep.mealProgress.targetCalories
                        rep.mealProgress.targetProteins = newProteins.toDouble()
                        rep.mealProgress.targetCarbs = newCarbs.toDouble()
                        rep.mealProgress.targetFats = newFats.toDouble()
                        rep
                    }
                    // Called even when wrongRecords is empty, in which case it receives an empty
                    // list.
                    dailyRecordRepository.upsertDailyRecords(dailyRecordsRepaired)
                    // Runs once per repaired record, so two records on the same day trigger that
                    // day's query twice.
                    dailyRecordsRepaired.forEach { wrongRecord ->
                        val date = DateUtils.startOfDay(wrongRecord.realRegistrationDate)
                        dispatcher.queryEntriesForDate(
                            date = date,
                            source = "validate_integrity_calories_and_macros"
                        )
                    }
                    Log.d("endValidate", Date().toString())
                    // Marked after the repair, and only on this path; it is skipped when there is
                    // no stored user or when the passed record was already consistent.
                    appPreferences.setMacrosValidated()
                    syncNeeded = true
                    // The record is read back because it may have been among the repaired ones, or
                    // written earlier in the low-calorie branch.
                    val updatedResponse = dailyRecordRepository.getDailyRecord(dailyRecord.dailyRecordID)
                    newUpdated = (updatedResponse as Response.Success<DailyRecord?>).data!!
                }
            }
            return Pair(newUpdated, syncNeeded)
        }catch (e:Exception){
            // Any exception, including a failed cast or a null, gives (null, false), so callers
            // detect failure by the null record.
            return Pair(null, false)
        }
    }

}
