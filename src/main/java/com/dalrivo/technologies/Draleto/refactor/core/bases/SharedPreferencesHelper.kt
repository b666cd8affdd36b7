package com.dalrivo.technologies.Draleto.refactor.core.bases

import android.content.SharedPreferences

/** Writes to a SharedPreferences file; [fileName] names it for the log and is not read. */
object SharedPreferencesHelper {

    @JvmStatic
    fun putBoolean(preferences: SharedPreferences, fileName: String, key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }
}
