package routing

import androidx.navigation.NavController
import support.util.MiscUtils

/**
 * Navigates [navController] to [destinationId] with an empty argument bundle, as
 * ComposeParamsAction2 calls it (`dispatchResult(R.id.nav_plan, navController)`); same work as
 * MiscUtils.dispatchResult.
 */
fun dispatchResult(destinationId: Int, navController: NavController) {
    MiscUtils.dispatchResult(destinationId, navController)
}
