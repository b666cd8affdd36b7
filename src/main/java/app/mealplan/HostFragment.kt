package app.mealplan

import androidx.fragment.app.Fragment

/**
 * The fragment whose activity supplies the activity-scoped view models (ActivityStoreLambda reads
 * its store, creation extras and factory). Any fragment serves; no subclass is required.
 */
typealias HostFragment = Fragment
