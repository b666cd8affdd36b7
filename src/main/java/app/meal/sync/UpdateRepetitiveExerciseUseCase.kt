/*
 * Rebuilds the exercises generated from one repetitive exercise preference over the coming days.
 * It reads locally stored records from today to 150 days ahead, gathers the exercises already
 * linked to the preference, and makes a fresh copy of the preference's exercise for each
 * qualifying day. It then saves the preference and both exercise lists, regenerates daily records
 * up to 120 days ahead and starts a background real-time sync. Any exception is printed and
 * swallowed.
 */
package app.meal.sync

import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.RepetitiveExercisePreference
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.SingleExercise
import app.healthconnect2.CalendarRealTimeRepository
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.UserRepository
import app.dailyrecord.sync2.ExerciseRecordUpdater
import app.ui.screens.DailyRecordCreator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date
import java.util.UUID
import app.weight.data.DateUtils

class UpdateRepetitiveExerciseUseCase(
    private val planRepository: DailyRecordRepository2,
    exerciseRecordUpdater: ExerciseRecordUpdater,
    private val realTimeRepository: CalendarRealTimeRepository,
    private val userRepository: UserRepository,
) {
    suspend fun updateRepetitiveExercise(
        repetitiveExercisePreference: RepetitiveExercisePreference
    ) {
        try {

            val startDate = DateUtils.startOfDay(Date())
            // The window runs from midnight today to the end of the day 150 days from now.
            val endDate = DateUtils.endOfDay(DateUtils.addDays(150, Date()))

            val fetchDailyRecords =  planRepository.fetchDailyRecordsInRange(
                justFetchLocalDb = true,
                startDate = startDate,
                endDate = endDate
            )

            // Records are sorted by date so that new exercises are built in calendar order. An
            // Error leaves the list empty, and the preference is still saved below.
            val dailyRecords: List<DailyRecord> = if (fetchDailyRecords is Response.Success) {
                fetchDailyRecords.data.sortedBy { it.realRegistrationDate }
            } else emptyList()

            val calculatedEndDate = DateUtils.endOfDay(DateUtils.addDays(120, Date()))
            // This throws when there is no user, and the catch below absorbs it before anything is
            // saved.
            val user = userRepository.getUser()!!

            val exercisesDeleteFromCurrentDailyRecord = mutableListOf<SingleExercise>()
            val repetitiveExercises = mutableListOf<SingleExercise>()

            dailyRecords.forEach { dr ->
                val singleExercisesIds = dr.exercises.mapNotNull { if (it is SingleExercise) it else null }
                Log.d(
                    "UpdateRepetitiveExerciseUseCase","DailyrecordID : ${dr.dailyRecordID} - SingleExercises : $singleExercisesIds"
                            + "  - RepetitiveExercise : ${repetitiveExercisePreference.uid}")

                // Linked exercises are gathered before the weekday check, so days the preference
                // no longer covers are included too.
                val deleteExercisesFromDailyRecord =singleExercisesIds.filter { it.repetitiveExercisePreferenceUID == repetitiveExercisePreference.uid }
                exercisesDeleteFromCurrentDailyRecord.addAll(deleteExercisesFromDailyRecord)
                // Weekdays filter records only when weekly calorie distribution is off; with it
                // on, every fetched day gets an exercise. For example, with weekDays 1 and 3, a
                // record whose dayOfWeekIndex is 2 is skipped, because return@forEach acts as
                // continue.
                if (!repetitiveExercisePreference.isWeeklyCalorieDistributionEnabled) {
                    val weekDaysToCheck = repetitiveExercisePreference.weekDays.map { it.weekDay }.toMutableList()
                    if (dr.dayOfWeekIndex !in weekDaysToCheck) return@forEach
                }

                val singleExerciseSingleExercise =repetitiveExercisePreference.singleExercise
                // Each day gets a new random uid so the copies stay distinct. burnedCalories
                // always comes from the first weekDays entry, or 0.0 when that list is empty,
                // whichever weekday matched.
                val singleExercise = singleExerciseSingleExercise.copy(
                    uid = UUID.randomUUID().toString(),
                    dailyRecordID = dr.dailyRecordID,
                    creationDateUTC = singleExerciseSingleExercise.creationDateUTC,
                    burnedCalories = repetitiveExercisePreference.weekDays.firstOrNull()?.burnedCalories
                        ?:0.0,
                    parentDailyRecordLocalDate = DateUtils.localToUtc(dr.realRegistrationDate),
                    repetitiveExercisePreferenceUID = repetitiveExercisePreference.uid
                )
                repetitiveExercises.add(singleExercise)
            }

            // The order is save, then updateRepetitiveExerciseRemote, then the gathered linked
            // exercises, then the new ones.
            planRepository.saveRepetitiveExercisePreference(repetitiveExercisePreference)
            planRepository.updateRepetitiveExerciseRemote(repetitiveExercisePreference.uid,repetitiveExercisePreference)
            planRepository.saveSingleExercises(exercisesDeleteFromCurrentDailyRecord)
            planRepository.saveExercises(repetitiveExercises)



            DailyRecordCreator.createDailyRecords(
                weekRepository = planRepository,
                user = user,
                today = Date(),
                forceOnlyConnected = true,
                calculationDate = calculatedEndDate
            )

            // The sync runs in a new IO scope that is not tied to the caller, so this method
            // returns without waiting for it.
            CoroutineScope(Dispatchers.IO).launch {
                // Push the updated repetitive exercise to the real-time calendar
                realTimeRepository.syncRepetitiveExercise(
                    repetitiveExercisePreference,
                    user,
                    calculatedEndDate
                )
            }
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

}
