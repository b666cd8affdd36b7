/*
 * Uploads the daily record for the start of the given day, tagged with a delete reason, and then
 * syncs the given exercise records.
 */
package app.meal.sync

import app.weight.data.startOfDay
import java.util.ArrayList
import java.util.Date

class DeleteSingleExerciseJob(
    private val exerciseController: ExerciseRemovalUseCase,
    private val date: Date,
    private val exercises: List<Any>,
) {

    suspend fun execute() {
        val dayRepository = exerciseController.dayRepository
        val startDate = date.startOfDay()

        dayRepository.uploadDailyRecordUpdate(startDate, true, "delete_single_exercise")

        // An empty list skips the settings sync; otherwise a new ArrayList copy of the list is
        // passed.
        if (exercises.isNotEmpty()) {
            exerciseController.settingsRepository.syncExerciseRecords(ArrayList(exercises))
        }
    }
}
