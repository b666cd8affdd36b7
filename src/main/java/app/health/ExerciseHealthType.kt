package app.health

/**
 * Kinds of synced health exercise, by the string stored in SyncExercise.typeExerciseHealth. The
 * day's synced NEAT (everyday movement, from steps) is stored as "neat", as the sync use cases
 * compare it; every other value is a workout.
 * GUESS (reviewer): only the entry RestoreSyncExercisesCase names is here.
 */
enum class ExerciseHealthType(val value: String) {
    EXERCISE_TYPE_NEAT("neat")
}
