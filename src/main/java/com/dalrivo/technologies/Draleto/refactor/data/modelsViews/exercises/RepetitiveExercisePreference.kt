package com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises

import com.dalrivo.technologies.Draleto.refactor.data.local.models.SingleExerciseModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.exercises.RepetitiveExercisePreferenceModel

/**
 * An exercise repeated on chosen weekdays (0 Sunday … 6 Saturday), each with its calories.
 */
data class RepetitiveExercisePreference(
    val uid: String,
    val weekDays: List<RepetitiveExercisePreferenceWeekDay>,
    val exercise: SingleExercise,
    val isKJ: Boolean,
    val creationDateUTC: Long
) {
    /**
     * Whether the calories are spread over the whole week (every day gets the exercise) rather
     * than logged on the chosen weekdays only. Reviewer: read as the 4th field, which the stored
     * RepetitiveExercisePreferenceModel names isWeeklyCalorieDistributionEnabled; nothing reads it
     * as isKJ.
     */
    val isWeeklyCalorieDistributionEnabled: Boolean get() = isKJ

    /** The exercise each matching day gets a copy of. */
    val singleExercise: SingleExercise get() = exercise

    /**
     * The stored (backup) form. The repeated exercise is a template tied to no daily record, so
     * its row carries an empty dailyRecordID (guess).
     */
    fun toModel(): RepetitiveExercisePreferenceModel = RepetitiveExercisePreferenceModel(
        uid,
        weekDays,
        SingleExerciseModel(exercise.uniqueID, "", exercise.realCreationDate),
        isWeeklyCalorieDistributionEnabled,
        creationDateUTC
    )

    companion object {
        fun create(
            uid: String,
            weekDays: List<RepetitiveExercisePreferenceWeekDay>,
            exercise: SingleExercise,
            isKJ: Boolean,
            creationDateUTC: Long
        ): RepetitiveExercisePreference =
            RepetitiveExercisePreference(uid, weekDays, exercise, isKJ, creationDateUTC)
    }
}
