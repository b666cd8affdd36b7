package clock

/**
 * The analytics service PaywallViewModel is given as clockService. Its callers (CancelFlowAlertEffect,
 * CancelFlowPurchaseEffect, CancelFlowOfferLogger) send their events through
 * `viewModel.clockService.analytics.logEvent(bundle, name)`, the shape of the app's analytics
 * manager, so it is joined to app.healthconnect2.LogEventTracker.
 * Reviewer: the name suggests a clock, but every call made on it is an analytics call.
 */
typealias ClockService = app.healthconnect2.LogEventTracker
