package app.analytics

import com.google.firebase.analytics.FirebaseAnalytics

/** [AnalyticsLogger.logEvent] on the receiver: sends [eventName] with an empty bundle. */
fun FirebaseAnalytics.logSimpleEvent(eventName: String) = AnalyticsLogger.logEvent(this, eventName)
