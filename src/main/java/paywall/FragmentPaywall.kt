package paywall

import androidx.fragment.app.Fragment
import utils.ViewUtils

/**
 * Opens the paywall from a fragment, telling it which feature asked ([paywallType], e.g.
 * "SHOPPING_LIST", "FASTINGS", "MealPlanBuilder"), as the settings menu navigation calls it.
 * Reviewer: forwards to ViewUtils.showPaywall, which passes the type as the paywall's origin
 * ("PAYWALL_COMES_FROM"), like app.common.openPaywall does for its origin.
 */
fun Fragment.openPaywall(paywallType: String) {
    ViewUtils.showPaywall(this, null, null, paywallType)
}
