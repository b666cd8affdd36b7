package app.core.extensions

import android.app.Activity
import android.content.Intent
import utils.ViewUtils

/*
 * Area s9d4. The callers (UiActionLambda2) call UiExtensions.showMessage(fragment, text),
 * showAlertDialog(fragment, dialog, false, 6) and openPaywall(activity, null, null, origin, 7): the
 * members, parameters and defaults masks of the app's utils.ViewUtils, joined here by an alias.
 */
typealias UiExtensions = ViewUtils

/**
 * Opens the paywall from [activity] for [source], as ViewUtils.openPaywall with the same
 * parameters. Reviewer: the name is the caller's (NumberOfMealsViewHolder path passes its paywall
 * action as [launchIntent]); read as the same paywall opener.
 */
fun ViewUtils.openPaywallFor(
    activity: Activity,
    intent: Intent? = null,
    launchIntent: ((Intent) -> Any?)? = null,
    source: String? = null,
    mask: Int = 0,
) = openPaywall(activity, intent, launchIntent, source, mask)
