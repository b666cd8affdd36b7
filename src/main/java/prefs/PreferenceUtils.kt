package prefs

import android.content.SharedPreferences

/** Small writes to SharedPreferences. */
object PreferenceUtils {

    /** Stores [value] under [key]; applied asynchronously. */
    @JvmStatic
    fun putBoolean(preferences: SharedPreferences, key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }
}
