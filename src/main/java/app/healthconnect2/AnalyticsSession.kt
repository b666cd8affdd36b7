package app.healthconnect2

import android.content.Context
import app.healthconnect.UserSession
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth

/**
 * The analytics session of the running app: started when a main screen opens (events then carry
 * the signed-in user's id) and reset when the user signs out and the app restarts.
 */
object AnalyticsSession {
    private var analytics: FirebaseAnalytics? = null

    @JvmStatic
    fun initialize(context: Context) {
        val instance = FirebaseAnalytics.getInstance(context.applicationContext)
        analytics = instance
        val userId = UserSession.user?.userID?.takeIf { it.isNotEmpty() }
            ?: FirebaseAuth.getInstance().currentUser?.uid
        instance.setUserId(userId)
    }

    /** Clears the user id and the analytics data collected for the session. */
    @JvmStatic
    fun reset() {
        analytics?.setUserId(null)
        analytics?.resetAnalyticsData()
    }
}
