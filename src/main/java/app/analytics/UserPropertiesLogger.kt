package app.analytics

import android.util.Log
import app.healthconnect2.LogEventTracker
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

/**
 * Sets the analytics user after a sign-in: the user id and the user properties "premium" and
 * "login_method" ([method]: "email", "google", "fb" ...). Called by the sign-in handlers (also as
 * app.utils.AppUtils.logUserProperties).
 */
object UserPropertiesLogger {

    @JvmStatic
    fun logUserProperties(tracker: LogEventTracker, userId: String, user: User, method: String) {
        try {
            val analytics = tracker.firebaseAnalytics
            analytics.setUserId(userId)
            analytics.setUserProperty("premium", user.isPremium.toString())
            if (method.isNotEmpty()) analytics.setUserProperty("login_method", method)
        } catch (e: Exception) {
            Log.d("LogEvent", "user properties: $e")
        }
    }
}
