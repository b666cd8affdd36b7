package com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises

import java.util.Date

/**
 * An exercise logged by the user: caloriesPerMinute kcal for duration minutes. A
 * repetitiveExercisePreferenceUID ties it to the weekly preference that repeats it.
 */
data class SingleExercise(
    override val uniqueID: String = "",
    val name: String = "",
    val category: String = "",
    val caloriesPerMinute: Double = 0.0,
    val duration: Double = 0.0,
    val intensity: Int? = null,
    val repetitiveExercisePreferenceUID: String? = null,
    val realCreationDate: Date = Date(),
    /** The unit the duration is shown in (units.DurationUnit.value): 1 hours, else minutes. */
    val timeUnit: Int = 0,
    /** Whether the catalogue lists the exercise as strength training. */
    val isStrengthTraining: Boolean = false,
    /** The catalogue exercise (search hit objectID) this one was logged from; null when typed in. */
    val exerciseID: String? = null,
    /** The catalogue MET value of the exercise (0 when unknown). */
    val met: Double = 0.0
) : Exercise() {

    companion object {
        /**
         * A new logged exercise from a catalogue pick (ExerciseUIState.withSearchedExercise), with a
         * fresh uniqueID. [burnedCalories] is for the whole [duration] (minutes), kept as the
         * per-minute rate the class stores (0 when the duration is 0).
         */
        fun create(
            exerciseName: String,
            category: String,
            timeUnit: Int,
            isStrengthTraining: Boolean,
            burnedCalories: Double,
            exerciseID: String?,
            duration: Double,
            met: Double
        ): SingleExercise = SingleExercise(
            uniqueID = java.util.UUID.randomUUID().toString(),
            name = exerciseName,
            category = category,
            caloriesPerMinute = if (duration > 0) burnedCalories / duration else 0.0,
            duration = duration,
            timeUnit = timeUnit,
            isStrengthTraining = isStrengthTraining,
            exerciseID = exerciseID,
            met = met
        )
    }

    /** 8 kcal a minute for 30 minutes gives 240. */
    override val burnedCalories: Double
        get() = caloriesPerMinute * duration
}
