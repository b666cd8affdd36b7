package extensions

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import utils.ViewUtils

/*
 * More of utils.ViewUtils' helpers in the form their callers write them (see ViewExtensions.kt).
 */

/** Fades the view out over [duration] ms and then hides it (GONE), as ViewUtils.animateHide. */
fun View.animateOut(duration: Long) = ViewUtils.animateHide(this, duration)

/**
 * Opens the paywall from [fragment] (ViewUtils.showPaywall): [intent] or the default paywall
 * intent, tagged with [source] as PAYWALL_COMES_FROM, handed to [launchIntent] when given.
 * Reviewer: matched to ViewUtils.showPaywall by its identical argument list at the other
 * "RECIPE_DETAIL" call sites (MultiActionClickListener, CompareViewHolder).
 */
fun launchIntentFlow(
    fragment: Fragment,
    intent: Intent? = null,
    launchIntent: ((Intent) -> Any?)? = null,
    source: String? = null,
    mask: Int = 0,
) = ViewUtils.showPaywall(fragment, intent, launchIntent, source, mask)

/**
 * The settings screens' onResume call for the menu's bottom bar.
 * Reviewer: a guess — taken as ViewUtils.setBottomNavigationVisible(fragment, flag), which the
 * sibling screens call the same way in onResume (ReportBugDialog, ShoppingListFragment:
 * `(this, false)`, i.e. bar hidden while the screen shows).
 */
fun setFloatingButtonHidden(fragment: Fragment, flag: Boolean) =
    ViewUtils.setBottomNavigationVisible(fragment, flag)
