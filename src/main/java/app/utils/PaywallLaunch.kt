package app.utils

import android.content.Intent
import androidx.fragment.app.Fragment
import utils.ViewUtils

/**
 * The paywall opener under the name the plan banner calls it by: same arguments, same order as
 * ViewUtils.showPaywall (fragment, prepared intent, launcher, PAYWALL_COMES_FROM tag, overload mask),
 * which the twin banner branch in PlanFragmentCallback calls directly.
 */
fun launchFromFragment(
    fragment: Fragment,
    intent: Intent?,
    launchIntent: ((Intent) -> Any?)?,
    source: String?,
    mask: Int
) = ViewUtils.showPaywall(fragment, intent, launchIntent, source, mask)
