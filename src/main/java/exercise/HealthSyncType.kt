package exercise

/**
 * What the Health Connect exercise sync brings in, as stored in
 * exercisePreferences.healthSyncType. The values are the strings HealthConnectSyncChecker's other
 * path and HealthConnectSettingsSync compare with: exercises and NEAT (steps) together, exercises
 * only, or NEAT only.
 */
enum class HealthSyncType(val value: String) {
    SYNC_ALL("exercisesAndNeat"),
    SYNC_EXERCISES("exercises"),
    SYNC_NEAT("neat")
}
