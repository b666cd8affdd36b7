package app.healthconnect2

import android.content.Context
import coach.chat.ui.CoachChatSource

/**
 * The app-wide analytics session: started with the application context (menu, settings and
 * paywall start it), reset when the app restarts after a purchase or a sign-in change, and
 * holding where the coach opened the paywall from (coachSource), which the paywall clears when it
 * closes.
 */
object AnalyticsSession {

    @Volatile
    var appContext: Context? = null
        private set

    /** When the current session started (ms since epoch); 0 before the first start. */
    @Volatile
    var startedAt: Long = 0L
        private set

    /** Set when the coach opens the paywall; logged with the paywall's coach event. */
    @Volatile
    var coachSource: CoachChatSource? = null

    /** Starts a session once; later calls keep the running one. */
    @Synchronized
    fun initialize(context: Context) {
        if (appContext == null) appContext = context.applicationContext
        if (startedAt == 0L) startedAt = System.currentTimeMillis()
    }

    /** initialize under the name the paywall calls it by. */
    fun start(context: Context) = initialize(context)

    /** Ends the current session; the next initialize/start begins a new one. */
    @Synchronized
    fun reset() {
        startedAt = 0L
        coachSource = null
    }

    /** Forgets the coach source, so a later paywall is not attributed to it. */
    fun clear() {
        coachSource = null
    }
}
