package analytics

import android.content.Context

/**
 * Event tracker of the screens, built from a context (the progress screen makes one per
 * context) and taken by PaywallViewModel; the paywall calls nothing on it.
 */
class EventTracker(private val context: Context)
