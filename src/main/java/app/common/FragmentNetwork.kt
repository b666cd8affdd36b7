package app.common

import androidx.fragment.app.Fragment
import utils.ViewUtils

/** True when the device has a network connection (ViewUtils.isNetworkAvailable). */
fun Fragment.isNetworkAvailable(): Boolean = ViewUtils.isNetworkAvailable(this)

/**
 * Opens the paywall, telling it the screen it was opened from ([origin]). Screens that can take
 * the paywall's result declare their own openPaywall (the recipe description sheet runs
 * [onUnlocked] when the user comes back with full access); here the paywall is only started.
 */
fun Fragment.openPaywall(onUnlocked: () -> Any?, origin: String) {
    ViewUtils.showPaywall(this, null, null, origin)
}
