package extensions

import androidx.fragment.app.Fragment
import utils.ViewUtils

/**
 * True while [fragment] can still touch its views (ViewUtils.isFragmentReady), under the name
 * the billing callbacks call it by (ExclusiveOfferFragment.onPurchasesUpdated: `isFragmentReady(this)`).
 * Same as app.extensions.isFragmentReady.
 */
fun Fragment.isFragmentReady(fragment: Fragment): Boolean = ViewUtils.isFragmentReady(fragment)
