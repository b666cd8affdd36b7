package prefs

import android.content.SharedPreferences

/** Writes to the app's shared preferences. */
object PreferenceUtils {

    /** Stores [value] under [key] (applied in the background). */
    @JvmStatic
    fun putBoolean(preferences: SharedPreferences, key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    /** [putBoolean]; [name] is the caller's name for the preferences, for nothing but the call's check. */
    @JvmStatic
    fun saveBoolean(preferences: SharedPreferences, name: String, key: String, value: Boolean) =
        putBoolean(preferences, key, value)
}
