package com.dalrivo.technologies.Draleto.refactor.core.bases

import android.app.Activity
import app.database.migrations.AppPreferences

/** What the screens do when the user's session is no longer valid. */
object AuthenticationHelper {

    /** The empty result the no-op callbacks hand back. */
    @JvmStatic
    fun getUnit(): Any = Unit

    /**
     * The session expired: the authentication error is recorded in the preferences (read at the
     * next start), then [onSignOut] signs the user out.
     */
    @JvmStatic
    fun handleSessionExpired(activity: Activity, preferences: AppPreferences, onSignOut: () -> Unit) {
        if (activity.isFinishing || activity.isDestroyed) return
        preferences.markAuthenticationError()
        onSignOut()
    }
}
