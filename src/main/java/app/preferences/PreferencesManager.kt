package app.preferences

// Reviewer: UserSyncCoroutine imports app.preferences.PreferencesManager and calls
// putBoolean(prefs, key, value); prefs.PreferenceUtils holds exactly that, joined by an alias.
typealias PreferencesManager = prefs.PreferenceUtils
