/*
 * Updates a recurrent exercise for a date and returns that day's record as it is fetched
 * afterwards.
 */
package app.dailyrecord.sync2

import app.healthconnect2.DailyRecordRepository2
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.RecurrentExercise
import java.util.Date

class RecurrentExerciseUseCase(private val repository: DailyRecordRepository2) {

    suspend fun updateRecurrentExercise(exercise: RecurrentExercise, date: Date): Response<*> {
        return try {
            repository.updateRecurrentExercise(exercise, date)
            // The caller gets the fetch response rather than the update's result; exceptions from
            // either call become Response.Error.
            repository.fetchDailyRecordByDate(date)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }
}
