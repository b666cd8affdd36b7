package analytics

/** The debug-logging analytics helper (app.analytics.AnalyticsLogger) under the name the onboarding summary imports. */
typealias AnalyticsLog = app.analytics.AnalyticsLogger
