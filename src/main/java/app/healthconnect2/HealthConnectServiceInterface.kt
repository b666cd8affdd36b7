package app.healthconnect2

/**
 * Imports the user's exercise sessions and NEAT from Health Connect into the daily records, as
 * the health sync type asks. SetSyncExerciseConfigUseCase starts it after the sync is switched on.
 * NOTE (reviewer): only the interface its caller names; no implementation exists in the tree yet.
 */
interface HealthConnectServiceInterface {
    suspend fun syncHealthConnectExercises()
}
