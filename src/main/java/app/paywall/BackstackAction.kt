package app.paywall

import app.filters.PredicateAdapter
import app.navigation.lambdas.NavLambda
import progress.ProgressSyncHealthConnected
import progress.ProgressSyncSetStepGoal

/**
 * Back stack actions used by the paywall screens.
 */
class BackstackAction(
    val backstacks: n5.g_2,
    val actionType: Int,
) : () -> Unit {

    override fun invoke() {
        // Type 0 removes matching entries; 1 passes ProgressSyncHealthConnected to e; any other
        // value passes ProgressSyncSetStepGoal.
        when (actionType) {
            0 -> {
                backstacks.removeIf(PredicateAdapter(NavLambda(10), 15))
            }
            1 -> {
                backstacks.e(ProgressSyncHealthConnected)
            }
            else -> {
                backstacks.e(ProgressSyncSetStepGoal)
            }
        }
    }
}
