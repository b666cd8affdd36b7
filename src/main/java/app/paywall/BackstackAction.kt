package app.paywall

import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import coach.PredicateAdapter
import app.navigation.lambdas.NavLambda
import progress.ProgressSyncHealthConnected
import progress.ProgressSyncSetStepGoal

/**
 * Back stack actions used by the paywall screens.
 */
class BackstackAction(
    val backstacks: NavBackStack<NavKey>,
    val actionType: Int,
) : () -> Unit {

    override fun invoke() {
        // Type 0 removes matching entries; 1 pushes ProgressSyncHealthConnected; any other value
        // pushes ProgressSyncSetStepGoal.
        when (actionType) {
            0 -> {
                backstacks.removeIf(PredicateAdapter(NavLambda(10), 15))
            }
            1 -> {
                backstacks.add(ProgressSyncHealthConnected.INSTANCE)
            }
            else -> {
                backstacks.add(ProgressSyncSetStepGoal.INSTANCE)
            }
        }
    }
}
