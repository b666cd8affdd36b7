package app.dailyrecord.sync2

/**
 * Holds the exercise search filters; injected into the exercise search view model, which calls nothing on it yet.
 */
class ExerciseFilterRepository
