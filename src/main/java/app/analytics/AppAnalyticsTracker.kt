package app.analytics

/**
 * The database tab's search logging reads the view model's tracker under this name and sends its
 * bundles through analytics().logEvent: it is the app's LogEventTracker.
 */
typealias AppAnalyticsTracker = app.healthconnect2.LogEventTracker
