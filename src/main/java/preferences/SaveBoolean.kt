package preferences

import android.content.SharedPreferences
import prefs.PreferenceUtils

/** Stores [value] under [key] (PreferenceUtils.putBoolean), as CreateFoodSaveCoroutine calls it. */
fun SharedPreferences.saveBoolean(key: String, value: Boolean) = PreferenceUtils.putBoolean(this, key, value)
