package billing

/**
 * The name AppPreferences reads the "forceLogV3Status" experiment by: the enum the log screens
 * name ActivityTrackingState.
 */
typealias ForceLogV3Status = ActivityTrackingState
