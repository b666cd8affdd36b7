package com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises

/**
 * The exercise setting of the user's preferences (ExercisePreferences.setting, stored remotely as
 * "ejercicioConfig"), by its stored value. EASY is the usual-activity-level setting ("Fácil") the
 * exercise screens and use cases write with a DefaultExercise.
 */
enum class ExerciseDifficulty(val value: String) {
    EASY("F\u00e1cil")
}
