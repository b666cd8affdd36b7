package navigation

import android.os.Bundle
import androidx.navigation.NavController

/**
 * Navigates to [resId] (an action of the current destination, or a destination of the graph) with
 * [args], and does nothing when it can't be reached from where the controller is now (e.g. a
 * second tap after the first already navigated away), instead of throwing.
 */
fun NavController.safeNavigate(resId: Int, args: Bundle?) {
    val reachable = currentDestination?.getAction(resId) != null || graph.findNode(resId) != null
    if (reachable) navigate(resId, args)
}
