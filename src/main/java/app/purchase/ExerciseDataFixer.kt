/*
 * Runs a sequence of one-off data repairs for the current user and their daily records. It fills
 * an empty country, trims an oversized meal-type selection, and, once per install, merges
 * duplicated default exercises in a 90-day window. It then triggers nutritionSync and, once,
 * enables copy-from-yesterday for non-premium users. Two SharedPreferences flags remember which
 * one-time steps have run. Any exception stops the remaining steps and is reported, never
 * rethrown.
 */
package app.purchase

import android.content.Context
import app.dailyrecord.sync2.RecurrentExerciseUseCase
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.DailyRecordSyncManager
import app.healthconnect2.MealRepository
import app.healthconnect2.UserRepository
import app.tasks.failure.CrashReporter
import app.weight.data.DailyRecordRepository
import app.weight.data.ExerciseLocalDataSource
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.MealDao
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DefaultExerciseModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.DefaultExercise
import java.io.Serializable
import java.util.Date
import java.util.UUID
import app.util.ObjectCopier
import app.weight.data.DateUtils

class ExerciseDataFixer(val repository: UserRepository, val dailyRecords: DailyRecordRepository2, val exerciseStore: ExerciseLocalDataSource, mealRepository: MealRepository, val nutritionSync: ClickListener, recurrentExerciseUseCase: RecurrentExerciseUseCase, dailyRecordSyncManager: DailyRecordSyncManager, dailyRecordRepository: DailyRecordRepository, mealDao: MealDao, context: Context) {

    suspend fun fixRecords(){
        try {
            // The user is fetched before refresh, so every check below uses this earlier snapshot.
            val user = repository.fetchUser()

            val pref = repository.appPreferences
            val prefs = pref.prefs

            repository.refresh()

            if(user!=null){
                val map = mutableMapOf<String, Any>()
                // The deep copy receives the fixes, which leaves user untouched for the premium
                // step further down.
                val modifiedUser = ObjectCopier.deepCopy(user) as User
                if(user.country.isEmpty()){
                    println("pais empty")
                    modifiedUser.country = "US"
                    map["pais"] = modifiedUser.country
                }

                // Six or more selected meal types are reset to four. For example, [0,1,2,3,4,5]
                // becomes [0,1,2,4].
                if(user.diet.selectedMealTypes.size>=6){
                    println("bugSelectedMealTypes")
                    modifiedUser.diet.selectedMealTypes = listOf(0, 1, 2, 4)
                    map["selectedMeals"] = listOf(0, 1, 2, 4)
                }


                if(map.isNotEmpty()){
                    repository.updateUser(modifiedUser)
                    // mutableMapOf returns a LinkedHashMap, which extends HashMap, so this cast
                    // succeeds.
                    repository.updateUserFields(map as HashMap<String, Serializable>)
                }


            }

            val migrationKey = "FIXING_DEFAULY_EXERCISE_BUG"

            if(!prefs.getBoolean(migrationKey, false)){

                // The flag is saved before the query runs. If the query or a deletion throws, this
                // migration is not attempted again.
                prefs.edit().putBoolean(migrationKey, true).apply()

                // The window spans 30 days back to 60 days ahead of now, 90 days in all.
                val startDate = DateUtils.addDays(-30, Date())
                val endDate = DateUtils.addDays(60, Date())
                val queryResult = dailyRecords.fetchDailyRecordsInRange(true,startDate,endDate)

                when (queryResult) {

                    is Response.Success -> {
                        for(oldDailyRecord in queryResult.data){
                            val result = exerciseStore.fetchDefaultExercises(oldDailyRecord.dailyRecordID)
                            // Only records holding two or more default exercises are rewritten.
                            // Records with one or none are left as they are.
                            if(result.size > 1) {
                                println("TIENE MAS DE UNO " + oldDailyRecord.dailyRecordID)
                                // Replace the duplicated entries with a single default exercise.
                                exerciseStore.deleteDefaultExercises(result)

                                // If user is null, or if it has no preferences, the !! operators
                                // throw and the catch block ends the run. The activity level falls
                                // back to 1 only inside the eat-with lookup.
                                val newExercise: DefaultExerciseModel = DefaultExerciseModel(UUID.randomUUID().toString(), oldDailyRecord.dailyRecordID, DateUtils.startOfDay(oldDailyRecord.registrationDate),  user!!.preferences!!.exercisePreferences.isStrength,  DefaultExercise.fetchEatWithPhyisicalActivityLevel(user.preferences?.exercisePreferences?.phyisicalActivityLevel ?: 1), user.preferences!!.exercisePreferences.phyisicalActivityLevel)

                                exerciseStore.insertDefaultExercise(newExercise)
                            }

                        }

                    }
                    is Response.Error -> {
                        // Rethrowing skips the sync and the copy-from-yesterday step, because
                        // control jumps to the catch below.
                        throw queryResult.failure

                    }
                }

            }


            // This runs on every call, whatever the migration flag says, unless an earlier step
            // threw.
            nutritionSync.run()




            val oneTimeFixKey = "FORCING_NO_PREMIUM_COPY_FROM_YESTERDAY"
            // The flag is saved only after a non-premium user is updated. A premium or null user
            // leaves it unset, so this check repeats on later calls.
            if (!prefs.getBoolean(oneTimeFixKey, false)) {
                if(user!= null && !user.isPremium){
                    // This change is applied to the original fetched user, not to the modified
                    // copy.
                    user.preferences!!.caloriesAndMacrosPreference.copyFromYesterdayEnabled = true
                    repository.updateUser(user)

                    val updates = hashMapOf<String, Serializable>("isCopyFromYesterdayEnabled" to true)
                    repository.updateUserFields(updates)

                    prefs.edit().putBoolean(oneTimeFixKey, true).apply()
                }
            }


        } catch (e: Exception) {
            // The exception is only recorded and printed, so callers cannot tell that a run
            // failed.
            CrashReporter.getInstance().recordException(e)
            println(e)

        }

    }

}
