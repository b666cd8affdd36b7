package app.healthconnect2

import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Logs one analytics event: the bundle first, then the event name, as the app's callers pass them.
 * Every event is also written to the log under "LogEvent"; without a FirebaseAnalytics (Firebase
 * not set up) only the log gets it.
 */
class FirebaseEventLogger(private val firebaseAnalytics: () -> FirebaseAnalytics?) {

    fun logEvent(bundle: Bundle?, eventName: String) {
        Log.d("LogEvent", "$eventName $bundle")
        firebaseAnalytics()?.logEvent(eventName, bundle ?: Bundle())
    }

    fun send(bundle: Bundle?, eventName: String) = logEvent(bundle, eventName)

    /** Sets a user property ("energyUnit"...); only logged when Firebase is not set up. */
    fun setUserProperty(name: String, value: String?) {
        Log.d("LogEvent", "userProperty $name=$value")
        firebaseAnalytics()?.setUserProperty(name, value)
    }

    /**
     * Logs the event only when its name is one Firebase accepts (1 to 40 letters, digits or
     * underscores, starting with a letter); any other name is only written to the log.
     */
    fun logEventWithCheck(bundle: Bundle?, eventName: String) {
        if (Regex("[A-Za-z][A-Za-z0-9_]{0,39}").matches(eventName)) logEvent(bundle, eventName)
        else Log.w("LogEvent", "invalid event name $eventName $bundle")
    }
}
