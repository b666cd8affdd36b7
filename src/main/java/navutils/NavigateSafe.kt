package navutils

import androidx.navigation.NavController
import navigation.NavigationHelper

/**
 * Navigates to [destination] with [extra] (its arguments Bundle or its NavOptions), logging and
 * ignoring a destination the current one cannot reach; same work as NavigationHelper.navigateSafe,
 * in the top-level form ChangeProviderActivity imports.
 */
fun navigateSafe(navController: NavController, destination: Int, extra: Any?) =
    NavigationHelper.navigateSafe(navController, destination, extra)
