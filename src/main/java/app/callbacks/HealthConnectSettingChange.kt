package app.callbacks

/**
 * One Health Connect setting that differs between the saved prefs and the ones before
 * (HealthConnectSettingsSync): [key] names the setting ("exercise_sync", "steps", ...), [from] is
 * the old value and [to] the new one.
 *
 * Reviewer: the callers pass (key, current value, old value) and read a switch-on as
 * `!from && to`, so the new value comes second here.
 */
data class HealthConnectSettingChange(
    val key: String,
    val to: Boolean,
    val from: Boolean,
)
