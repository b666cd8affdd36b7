/*
 * Turns the record's exercises into list items tied to its dailyRecordID and syncs them into the
 * observed state list. The list is filled when empty, rebuilt when the size changes, and otherwise
 * has only its unequal positions replaced.
 */
package app.plan2

import android.util.Log
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.Exercise
import app.plan.banner.ExerciseItem as PlanExerciseItem

suspend fun ExercisesEffect(
    currentDailyRecord: DailyRecord,
    exerciseList: SnapshotStateList<PlanExerciseItem>
) {
    Log.d("PlanScreen", "launch effect currentDailyRecordPage - Exercises")
    // Build exercise items
    val exerciseItems = Exercise.toLazyColumnAdapter(
        currentDailyRecord.exercises,
        currentDailyRecord.dailyRecordID
    )

    // Compare and update exercise list
    if (exerciseList.isEmpty()) {
        exerciseList.addAll(exerciseItems)
    } else if (exerciseList.size != exerciseItems.size) {
        exerciseList.clear()
        exerciseList.addAll(exerciseItems)
    } else {
        // At equal sizes, unchanged entries stay in place, so the list only reports the positions
        // that actually changed.
        for (i in exerciseItems.indices) {
            if (exerciseList[i] != exerciseItems[i]) {
                exerciseList[i] = exerciseItems[i]
            }
        }
    }
}
