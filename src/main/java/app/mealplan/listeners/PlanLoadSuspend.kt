package app.mealplan.listeners

import androidx.fragment.app.Fragment

/**
 * Same body as planReloadSuspend; both delegate to refreshAfterDelay.
 */
suspend fun planLoadSuspend(owner: FamilyPlanViewHolder, fragment: Fragment) {
    owner.refreshAfterDelay(fragment)
}
