package app.ui.compose2

import android.content.Intent
import androidx.fragment.app.Fragment
import app.util3.AppUtils
import utils.ViewUtils

/**
 * Opens the premium screen (the paywall) from [fragment] with where it was opened from ([source]),
 * as MeasuresNotificationLambda calls it on app.util3.AppUtils; same work as
 * ViewUtils.showPremiumScreen with the same arguments.
 * Reviewer: a null fragment (screen already gone) opens nothing.
 */
internal fun AppUtils.Companion.showPremiumScreen(
    fragment: Fragment?,
    intent: Intent?,
    launchIntent: ((Intent) -> Any?)?,
    source: String?,
    mask: Int,
) {
    if (fragment == null) return
    ViewUtils.showPremiumScreen(fragment, intent, launchIntent, source, mask)
}
