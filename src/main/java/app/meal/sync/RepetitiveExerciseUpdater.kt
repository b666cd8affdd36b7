/*
 * Deletes a repetitive exercise preference from local storage and then uploads daily records in
 * the background. Without weekdays, only the stored preference rows are removed. With weekdays, it
 * keeps the single exercises the preference already produced in records up to 150 days ahead. It
 * then removes the preference and regenerates records up to 120 days ahead. Errors are printed and
 * swallowed.
 */
package app.meal.sync

import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.DailyRecordSyncManager
import app.healthconnect2.UserRepository
import app.ui.screens.DailyRecordCreator
import app.tasks.failure.CrashReporter
import app.weight.data.addDays
import app.weight.data.endOfDay
import app.weight.data.startOfDay
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.RepetitiveExercisePreference
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.SingleExercise
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RepetitiveExerciseUpdater(
    internal val remoteRepository: DailyRecordSyncManager,
    internal val recordRepository: DailyRecordRepository2,
    private val userSource: UserRepository,
) {
    suspend fun deleteRepetitiveExercise(preference: RepetitiveExercisePreference) {
        try {
            val user = userSource.getCurrentUser()
            var dateRef = Date().endOfDay()

            // Without weekdays, no records are regenerated, and the upload uses today's end of
            // day.
            if (preference.weekDays.isEmpty()) {
                try {
                    recordRepository.repetitiveExerciseDao.deleteByUid(preference.uid)
                } catch (e: Exception) {
                    e.printStackTrace()
                    CrashReporter.getInstance().recordException(e)
                }

                recordRepository.removeRepetitiveExercise(preference.uid)
                dateRef = Date().endOfDay()
            } else {
                val start = Date().startOfDay()
                // The fetch covers today through 150 days ahead; a fetch error returns early, so
                // nothing is deleted or uploaded.
                val end = addDays(150, Date()).endOfDay()

                val records = when (val result = recordRepository.fetchDailyRecordsInRange(true, start, end)) {
                    is Response.Success -> result.data
                    is Response.Error -> return
                }

                // Regeneration and the upload stop 120 days ahead, while the fetch looks 150 days
                // ahead.
                dateRef = addDays(120, Date()).endOfDay()
                // One exercise per record: the first single exercise created from this preference
                val filtered = records.mapNotNull { record ->
                    record.exercises
                        .filterIsInstance<SingleExercise>()
                        .find { it.repetitiveExercisePreferenceUID == preference.uid }
                }

                // Unlike the other branch, a failed delete here is only printed and not sent to
                // CrashReporter; the steps after it still run.
                try {
                    recordRepository.singleExerciseDao.deleteByRepetitivePreferenceUid(preference.uid)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                recordRepository.removeRepetitiveExercise(preference.uid)
                // The exercises matched before the bulk delete are saved again, at most one per
                // fetched record.
                recordRepository.saveSingleExercises(filtered)
                DailyRecordCreator.regenerateDailyRecords(recordRepository, user, Date(), true, dateRef)
            }

            // The upload runs in a new IO-scope coroutine, so this method returns without waiting,
            // and upload errors skip the outer catch.
            CoroutineScope(Dispatchers.IO).launch {
                remoteRepository.uploadDailyRecordUpdate(dateRef, true, "delete_repetitive_exercise")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
