package app.analytics

import android.util.Log
import app.healthconnect2.LogEventTracker
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Sets the analytics user after a sign-in: the user id and the user properties "premium" and
 * "login_method" ([method]: "email", "google", "fb" ...). Called by the sign-in handlers (also as
 * app.utils.AppUtils.logUserProperties).
 * GUESS: the property names; the handlers only show (tracker, user id, user, method).
 */
object UserPropertiesLogger {

    @JvmStatic
    fun logUserProperties(tracker: LogEventTracker, userId: String, user: User, method: String) {
        try {
            logUserProperties(tracker.firebaseAnalytics, userId, user, method)
        } catch (e: Exception) {
            Log.d("LogEvent", "user properties: $e")
        }
    }

    @JvmStatic
    fun logUserProperties(analytics: FirebaseAnalytics, userId: String, user: User, method: String) {
        try {
            analytics.setUserId(userId)
            analytics.setUserProperty("premium", user.isPremium.toString())
            if (method.isNotEmpty()) analytics.setUserProperty("login_method", method)
        } catch (e: Exception) {
            Log.d("LogEvent", "user properties: $e")
        }
    }
}
