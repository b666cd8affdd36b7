package navigation

import androidx.navigation.NavController

/**
 * Safe navigation in the argument order the onboarding listeners call it (destination or action id
 * first, then the NavController); same behaviour as [NavigationHelper.navigateSafely]: a destination
 * the current one cannot reach is logged and ignored.
 */
object NavigationUtils {
    @JvmStatic
    fun navigateSafely(destination: Int, navController: NavController) =
        NavigationHelper.navigate(navController, destination, null)
}
