package app.bottomsheet

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import navigation.NavigationHelper

/**
 * Safe navigation from a fragment, as FastDurationDialog calls it: follows [directions] from the
 * fragment's NavController; an action the current destination cannot take (a double tap that
 * already navigated away) is logged and ignored by NavigationHelper.
 */
object InteropNavigation {
    @JvmStatic
    fun navigateSafely(fragment: Fragment, directions: NavDirections) =
        NavigationHelper.navigateSafely(NavigationHelper.findNavController(fragment), directions)
}
