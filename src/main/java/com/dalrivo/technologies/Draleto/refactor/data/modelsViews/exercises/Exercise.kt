package com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises

import java.io.Serializable

/**
 * An exercise of a daily record: logged once (SingleExercise), repeated on chosen weekdays
 * (RecurrentExercise), the default activity level (DefaultExercise) or synced from a health
 * source (SyncExercise). burnedCalories is in kcal.
 */
abstract class Exercise : Serializable {
    abstract val uniqueID: String
    abstract val burnedCalories: Double

    /**
     * A session synced from a health source (SyncExercise), not one the user logged or set in the
     * app. GUESS (reviewer): taken from SyncExercise's own description; SetSyncExerciseConfigUseCase
     * drops these before the sync is set up again.
     */
    val isSessionExercise: Boolean
        get() = this is SyncExercise
}
