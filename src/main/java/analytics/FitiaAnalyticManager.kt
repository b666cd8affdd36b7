package analytics

/**
 * The app's analytics manager (draletoAnalyticManager elsewhere) under the name the Tallaria log
 * sheet asks for its premium-session check: app.healthconnect2.LogEventTracker.
 */
typealias FitiaAnalyticManager = app.healthconnect2.LogEventTracker
