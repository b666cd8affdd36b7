package preferences

import android.content.SharedPreferences

/**
 * `prefs[key] = value` / `prefs.set(key, value)`: writes one value with the editor call that fits its type and
 * applies it. A null value removes the key. Other types are stored by their text.
 */
operator fun SharedPreferences.set(key: String, value: Any?) {
    val editor = edit()
    when (value) {
        null -> editor.remove(key)
        is String -> editor.putString(key, value)
        is Int -> editor.putInt(key, value)
        is Boolean -> editor.putBoolean(key, value)
        is Float -> editor.putFloat(key, value)
        is Long -> editor.putLong(key, value)
        else -> editor.putString(key, value.toString())
    }
    editor.apply()
}
