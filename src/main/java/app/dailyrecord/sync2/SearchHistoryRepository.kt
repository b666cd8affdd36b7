package app.dailyrecord.sync2

/**
 * Exercise search history source; injected into the exercise search view model (which keeps the history itself in AppPreferences) and not called yet.
 */
class SearchHistoryRepository
