/*
 * Display data built for the sync card from the synced exercise.
 */
package exercise.sync

data class ExerciseSyncContentState(
    val exerciseName: String,
    val exerciseDrawableId: Int,
    val minutes: Double,
    val isKJ: Boolean,
    val isModifiedExercise: Boolean,
)
