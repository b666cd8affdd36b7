package com.dalrivo.technologies.Draleto.refactor.core.bases

/** The app's wall clock, as the screens compare times with it. */
object AppClock {
    /** The current time in milliseconds since the epoch (as [getCurrentMillis]). */
    @JvmStatic
    fun nowMillis(): Long = getCurrentMillis()
}
