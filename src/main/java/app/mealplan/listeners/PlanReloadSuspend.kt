/*
 * Suspends by delegating directly to the holder's refreshAfterDelay with the given fragment.
 */
package app.mealplan.listeners

import androidx.fragment.app.Fragment

suspend fun planReloadSuspend(owner: FamilyPlanViewHolder, fragment: Fragment) {
    owner.refreshAfterDelay(fragment)
}
