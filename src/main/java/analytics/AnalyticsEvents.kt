package analytics

/**
 * The name EditFastClickListener logs its fasting events through (AnalyticsEvents.logEvent(analytics,
 * name)): the app's shared helper that sends an event with an empty bundle.
 */
typealias AnalyticsEvents = app.analytics.AnalyticsLogger
