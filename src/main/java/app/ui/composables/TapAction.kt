/*
 * Wraps a tap callback and adds one side effect chosen by the constructor used. One form logs a
 * referralTapBanner event to FirebaseAnalytics and then calls onTap. The other calls onTap first
 * and then saves closeSyncHealthDataShow as false in the default SharedPreferences.
 */
package app.ui.composables

import android.content.Context
import android.content.SharedPreferences

import com.google.firebase.analytics.FirebaseAnalytics

import app.analytics.AnalyticsLogger
import android.preference.PreferenceManager
import com.google.gson.Gson

class TapAction private constructor(
    @JvmField val kind: Int,
    @JvmField val onTap: () -> Unit,
    @JvmField val context: Context,
) : () -> Unit {

    /**
     * Passing the callback first selects kind 1, which runs the preference write.
     */
    constructor(onTap: () -> Unit, context: Context) : this(1, onTap, context)

    /**
     * Passing the context first selects kind 0, which runs the analytics event.
     */
    constructor(context: Context, onTap: () -> Unit) : this(0, onTap, context)

    override fun invoke() {
        when (kind) {
            0 -> {
                AnalyticsLogger.logEvent(FirebaseAnalytics.getInstance(context), "referralTapBanner")
                onTap()
            }
            else -> {
                onTap()
                val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
                Gson()
                val editor = preferences.edit()
                editor.putBoolean("closeSyncHealthDataShow", false)
                // apply() updates the in-memory preferences at once and writes to disk
                // asynchronously, without reporting errors.
                editor.apply()
            }
        }
    }
}
