package com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises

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
