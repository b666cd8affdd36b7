package app.nutrition.ui

/**
 * Callers name the exercise editor's state ExerciseUiState; it is the same immutable state as
 * ExerciseUIState (exercise, isKJ, caloriesText, selectedDays, repetitive preferences...).
 */
typealias ExerciseUiState = ExerciseUIState
