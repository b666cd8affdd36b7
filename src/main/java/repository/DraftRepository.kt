package repository

/**
 * The analytics tracker under the name TallariaResultsLogger calls it by: its events go through
 * analytics.logEvent and the premium split through the companion's isPremiumUser(), both members
 * of LogEventTracker (TallariaRecordSaver holds the same tracker as its draftRepository).
 */
typealias DraftRepository = app.healthconnect2.LogEventTracker
