package app.prefs

import app.database.migrations.AppPreferences

/** Hands the app's preferences to the classes that read them through a holder. */
class PrefsHolder(val appPreferences: AppPreferences)
