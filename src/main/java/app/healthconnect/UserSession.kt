package app.healthconnect

import app.tallaria.sync.SearchEvent
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

/**
 * The process-wide session: the signed-in user as last loaded, and the few flags that screens
 * share while the app runs. Nothing here is persisted; it is filled again on each start.
 */
object UserSession {

    /** Used for searches and labels while no user (or no country) is loaded. */
    const val DEFAULT_COUNTRY = "US"

    /** The signed-in user as last loaded, or null before sign-in or during registration. */
    @JvmStatic
    var user: User? = null

    /** Callers read the same user under these names. */
    @JvmStatic
    var currentUser: User?
        get() = user
        set(value) {
            user = value
        }

    @JvmStatic
    val current: User?
        get() = user

    @JvmStatic
    val instance: User?
        get() = user

    /** The signed-in user's id, null while no user is loaded. */
    @JvmStatic
    val cachedUid: String?
        get() = user?.userID

    /** The user's country, or [DEFAULT_COUNTRY] while none is known. */
    @JvmStatic
    val country: String
        get() = user?.country?.takeIf { it.isNotEmpty() } ?: DEFAULT_COUNTRY

    @JvmStatic
    fun currentCountry(): String = country

    /** Whether records are shown in main portions (household units) rather than grams. */
    @JvmStatic
    var portionMode: Boolean = false

    @JvmStatic
    var cookingMode: Boolean = false

    @JvmStatic
    var isDiscreteMode: Boolean = false

    /** Set when stored daily records still need moving to the current format; cleared once done. */
    @JvmStatic
    var needsMigration: Boolean = false

    /**
     * The paywall switch of the account settings as last toggled this run; the same value is
     * stored by AppPreferences.setOnPaywall (PreferenceChangeHandler writes both).
     */
    @JvmStatic
    var onPaywall: Boolean = false

    /** The search event of the running AI search, sent as a failure log if it ends without foods. */
    @JvmStatic
    var searchEvent: SearchEvent? = null

    /** The failure log of the last voice search, updated once its audio has been uploaded. */
    @JvmStatic
    var tallariaErrorAudiosJSON: SearchEvent? = null

    /**
     * The session as a screen opened for the signed-in user reads it: the user (null when none is
     * loaded) and the portion and cooking modes (ViewUtils.showUserDialog).
     */
    data class SessionConfig(val user: User?, val portionMode: Boolean, val cookingMode: Boolean)

    /** A snapshot of the session taken when read. */
    @JvmStatic
    val sessionConfig: SessionConfig
        get() = SessionConfig(user, portionMode, cookingMode)
}
