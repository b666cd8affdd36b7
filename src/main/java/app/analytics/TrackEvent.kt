package app.analytics

import app.healthconnect2.FirebaseEventLogger

/** Logs [eventName] with no parameters (e.g. "referralBottomSheetShowed"). */
fun FirebaseEventLogger.trackEvent(eventName: String) = logEvent(null, eventName)
