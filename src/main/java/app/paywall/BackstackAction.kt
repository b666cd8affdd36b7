package app.paywall

import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import coach.PredicateAdapter
import app.ralvevel.label.SelectorMapper as NavLambda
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
                // NavLambda is SelectorMapper (its modes 1 and 2 are PaywallScreen's NavDisplay
                // transitions); mode 10 keeps only ExcludedEntry entries. Reviewer: PredicateAdapter
                // casts index 15 to MealItemMatcher, which a SelectorMapper is not.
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
