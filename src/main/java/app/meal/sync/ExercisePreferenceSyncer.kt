/*
 * Copies repeating exercise preferences into the stored daily records from today to 150 days
 * ahead. It then saves the generated exercises, backs up the preferences, rebuilds the user's
 * records and, for premium users, saves the preferences themselves. The fetched records are handed
 * to uploadManyDays in a coroutine that is not awaited. An exception in these steps is logged
 * through DateUtils and not rethrown.
 */
package app.meal.sync

import app.dailyrecord.sync2.ExerciseRecordUpdater
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.DailyRecordSyncManager
import app.healthconnect2.UserRepository
import app.ui.screens.DailyRecordCreator
import app.ui.sheet.SortComparator
import app.weight.data.DateUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.RepetitiveExercisePreference
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.SingleExercise
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date
import java.util.UUID

/**
 * Length in days of the window, counted from today, over which records are fetched.
 */
private const val DEFAULT_SAVE_DAYS = 150
private const val DEFAULT_FETCH_LIMIT = 29

class ExercisePreferenceSyncer(
    private val repository: DailyRecordRepository2,
    exerciseRecordUpdater: ExerciseRecordUpdater,
    val userRepository: DailyRecordSyncManager,
    private val userSession: UserRepository
) {

    suspend fun syncExercisePreferences(
        preferences: List<RepetitiveExercisePreference>, isPremium: Boolean
    ) {
        try {
            val startDate = DateUtils.startOfDay(Date())
            val endDate = DateUtils.endOfDay(
                DateUtils.addDays(DEFAULT_SAVE_DAYS, Date())
            )
            // A failed fetch yields no records, so no exercises are generated and uploadManyDays
            // returns at once.
            val records: List<DailyRecord> =
                when (val response = repository.fetchDailyRecordsInRange(false, startDate, endDate)) {
                    is Response.Success -> response.data.sortedWith(SortComparator(DEFAULT_FETCH_LIMIT))
                    is Response.Error -> emptyList()
                }
            // Throws when no user is signed in; the outer catch logs it before anything is saved.
            val currentUser = userSession.getCurrentUser()!!

            // Update daily records based on preferences
            val singleExercises = mutableListOf<SingleExercise>()

            for (preference in preferences) {
                records
                    .filter {
                        // A record matches when its dayOfWeekIndex is one of the preference's
                        // weekdays, and every record matches when weekly calorie distribution is
                        // enabled.
                        preference.weekDays.map { it.weekDay }
                            .contains(it.dayOfWeekIndex) || preference.isWeeklyCalorieDistributionEnabled
                    }.forEach { dailyRecord ->
                        val modifiedExercise = preference.singleExercise.copy(
                            singleExerciseID = UUID.randomUUID().toString(),
                            dailyRecordID = dailyRecord.dailyRecordID,
                            creationDateUTC = preference.singleExercise.creationDateUTC,
                            burnedCaloriesInThisExercise = preference.weekDays.firstOrNull()?.burnedCalories
                                ?: 0.0,
                            repetitiveExerciseId = preference.uid,
                            date = DateUtils.localToUtc(dailyRecord.realRegistrationDate)
                        )
                        // Each copy gets a fresh ID and the burned calories of the preference's
                        // first weekday entry, or 0.0 when there is none. For example, two
                        // preferences that both match one record add two exercises to it.
                        singleExercises.add(modifiedExercise)
                    }
            }
            repository.saveExercises(singleExercises)

            try {
                // A failed backup is only printed, so the rest of the sync still runs.
                repository.backupLogger.insertRepetitiveExercisePreferences(preferences.map { it.toModel() })
            } catch (e: Exception) {
                e.printStackTrace()
            }

            DailyRecordCreator.buildRecordsForUser(
                repository = repository, user = currentUser, startDate = Date()
            )

            // When neither the stored flag nor the argument marks the user as premium, the method
            // stops here: preferences are not saved and records are not uploaded.
            if (!currentUser.isPremium && !isPremium) {
                return
            } else {
                for (preference in preferences) {
                    repository.saveRepetitiveExercise(preference)
                }
            }

            // Not awaited, so this method returns before the upload finishes.
            CoroutineScope(Dispatchers.IO).launch { uploadManyDays(this@ExercisePreferenceSyncer, records) }

        } catch (e: Exception) {
            DateUtils.logError(e, e)
        }
    }
}
