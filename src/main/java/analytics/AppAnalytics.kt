package analytics

// Reviewer (s10r5): ScreenLambda passes this to the food detail cards and sends events with
// analytics.eventLogger().logEvent(bundle, name): the app's LogEventTracker, joined by an alias.
typealias AppAnalytics = app.healthconnect2.LogEventTracker
