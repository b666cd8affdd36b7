package app.control

import android.content.SharedPreferences

/** Small preference helpers shared by several screens. */
object BundleFactory {
    /** Stores [value] under [key] and applies the edit asynchronously. */
    @JvmStatic
    fun putBoolean(prefs: SharedPreferences, key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }
}
