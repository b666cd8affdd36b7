package app.dailyrecord.sync2

/**
 * Reads the user's exercise configuration; injected into the exercise search view model, which calls nothing on it yet.
 */
class ExerciseConfigUseCase
