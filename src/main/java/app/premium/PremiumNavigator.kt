package app.premium

import android.content.Intent
import androidx.fragment.app.Fragment
import utils.ViewUtils

/**
 * Opens the paywall from a fragment under the name the meal-plan-builder settings action uses:
 * the same as ViewUtils.showPaywall (PayWallActivity with [source] as PAYWALL_COMES_FROM).
 */
object PremiumNavigator {
    @JvmStatic
    fun open(
        fragment: Fragment,
        intent: Intent?,
        launchIntent: ((Intent) -> Any?)?,
        source: String?,
        mask: Int,
    ) = ViewUtils.showPaywall(fragment, intent, launchIntent, source, mask)
}
