package app.preferences

import app.database.migrations.AppPreferences

/**
 * Injected access to the app's AppPreferences store; the exercise search view model takes it but
 * calls nothing on it yet.
 */
class AppPreferencesRepository(val appPreferences: AppPreferences)
