package navigation

import androidx.navigation.NavController

/** Safe navigation by action id, in the argument order MultiListener's onboarding branches use. */
object NavigationUtils {
    /** Follows [actionId] from [navController]'s current destination; one it cannot reach is logged and ignored. */
    @JvmStatic
    fun navigateSafely(actionId: Int, navController: NavController) =
        NavigationHelper.navigate(navController, actionId, null)
}
