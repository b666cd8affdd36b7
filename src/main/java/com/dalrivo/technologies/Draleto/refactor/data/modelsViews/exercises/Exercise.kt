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

    companion object {
        /**
         * The plan's exercise rows for a day's [exercises]: a header with the day's burned
         * calories, one row per exercise and the add button, all under [dailyRecordID].
         * GUESS (reviewer): synced sessions the user deleted get no row and no calories; a synced
         * session the user edited or deleted lets the header offer restoring the synced data;
         * calories count a session's override (finalCalories).
         */
        @JvmStatic
        fun toLazyColumnAdapter(
            exercises: List<Exercise>,
            dailyRecordID: String
        ): List<app.plan.banner.ExerciseItem> {
            val shown = exercises.filterNot { it is SyncExercise && it.deletedByUser == true }
            val calories = shown.sumOf { if (it is SyncExercise) it.finalCalories else it.burnedCalories }
            val canRestore = exercises.any {
                it is SyncExercise && (it.deletedByUser == true || it.overrideBurnedCalories != null)
            }
            val rows = ArrayList<app.plan.banner.ExerciseItem>()
            rows.add(app.plan.banner.ExerciseHeader(calories, canRestore, dailyRecordID))
            shown.forEach { rows.add(app.plan.banner.ExerciseLazyItem(it)) }
            rows.add(app.plan.banner.ExerciseLazyButton(dailyRecordID))
            return rows
        }
    }
}
