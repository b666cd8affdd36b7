/*
 * Removes from a day's record the single exercise generated by a repetitive exercise preference,
 * rebuilds that day's record locally, and then starts a background upload for the date. The local
 * fetch must succeed before anything changes: an error response ends the call without uploading,
 * and any thrown exception is only printed.
 */
package app.meal.sync

import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.DailyRecordSyncManager
import app.healthconnect2.UserRepository
import app.ui.screens.DailyRecordCreator
import app.weight.data.endOfDay
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.RepetitiveExercisePreference
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.SingleExercise
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date

class ExerciseRecordUpdater(
    private val remoteSource: DailyRecordSyncManager,
    private val localSource: DailyRecordRepository2,
    private val sessionSource: UserRepository
) {

    suspend fun removeExerciseFromRecord(repetitive: RepetitiveExercisePreference, date: Date) {
        try {
            val user = sessionSource.getUser()!!
            val state = localSource.fetchDailyRecordByDate(date)
            when (state) {
                is Response.Success -> {
                    val record = state.data
                    val exercisesToRemove = ArrayList<SingleExercise>()
                    val singles = record?.exercises?.filterIsInstance<SingleExercise>()
                    // Only the first matching single is taken. If the record is null or has no
                    // match, an empty list is passed to saveSingleExercises.
                    val singleToRemove = singles?.firstOrNull { single -> single.repetitiveExercisePreferenceUID == repetitive.uid }
                    if (singleToRemove != null) exercisesToRemove.add(singleToRemove)
                    localSource.saveSingleExercises(exercisesToRemove)
                    DailyRecordCreator.createForDate(localSource, user, date, true, date.endOfDay())
                }
                is Response.Error -> return
            }
            // The job is started in a new IO scope that is not awaited, so this method may return
            // before it finishes, and the outer catch does not see errors thrown inside it.
            kotlinx.coroutines.CoroutineScope(Dispatchers.IO).launch {
                UploadDailyRecordsByDateJob(user, remoteSource, date)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
