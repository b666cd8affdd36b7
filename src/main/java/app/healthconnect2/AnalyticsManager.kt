package app.healthconnect2

/** The app's analytics under the name some screens inject it by: the same [LogEventTracker]. */
typealias AnalyticsManager = LogEventTracker
