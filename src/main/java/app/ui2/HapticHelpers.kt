package app.ui2

import androidx.fragment.app.Fragment
import utils.ViewUtils

/** A short vibration from this screen when the user has haptics [enabled] (nothing otherwise). */
fun Fragment.triggerHaptic(enabled: Boolean) {
    ViewUtils.vibrate(this, enabled)
}
