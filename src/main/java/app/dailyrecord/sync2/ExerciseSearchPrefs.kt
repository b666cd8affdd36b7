package app.dailyrecord.sync2

/**
 * Preferences of the exercise search screen; injected into the exercise search view model, which calls nothing on it yet.
 */
class ExerciseSearchPrefs
