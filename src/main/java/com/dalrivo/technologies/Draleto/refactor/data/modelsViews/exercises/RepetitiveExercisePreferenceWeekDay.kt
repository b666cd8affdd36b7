package com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises

/** One weekday of a repeated exercise (0 Sunday … 6 Saturday) and the calories it burns. */
data class RepetitiveExercisePreferenceWeekDay(
    val weekDay: Int,
    val calories: Double
)
