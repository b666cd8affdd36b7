package activities

/**
 * The activity the Health Connect settings callbacks close or hand a result code to
 * (HealthConnectSettingsSync, DailyRecordFinishSuspend call only setResult and finish on it).
 */
typealias ActivityRef = android.app.Activity
