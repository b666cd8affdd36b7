package app.session

/** The process-wide session (signed-in user and shared flags) under the name the paywall screens use. */
typealias SessionData = app.healthconnect.UserSession
