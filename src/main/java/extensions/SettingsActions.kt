package extensions

import android.content.Intent
import androidx.fragment.app.Fragment
import utils.ViewUtils

// Callers import extensions.openPaywall and extensions.applyVibrationSetting (the settings switches) (s11f5).

/** Opens the paywall from [fragment], telling it where it was opened from ([source]) (ViewUtils.openPaywall). */
fun openPaywall(
    fragment: Fragment,
    intent: Intent?,
    launchIntent: ((Intent) -> Any?)?,
    source: String?,
    mask: Int
) = ViewUtils.openPaywall(fragment, intent, launchIntent, source, mask)

/** A short vibration from [fragment] when the user's vibration setting is on ([enabled]) (ViewUtils.vibrate). */
fun applyVibrationSetting(fragment: Fragment, enabled: Boolean) = ViewUtils.vibrate(fragment, enabled)
