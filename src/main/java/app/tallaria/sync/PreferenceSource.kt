package app.tallaria.sync

/**
 * Preference dependency of TallariaLogViewModel (preferenceSource). Members its helpers call are
 * still to be added (repository.sendSearchEvent).
 */
class PreferenceSource
