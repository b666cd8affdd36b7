/*
 * Collects the referral view model's pending meal through the fragment's view lifecycle, so
 * collection pauses below started and resumes afterwards.
 */
package app.plan

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.PlanFragment

internal suspend fun PlanFragment.planStateCollector(){
    referralViewModel
        .pendingMeal
        .flowWithLifecycle(
            viewLifecycleOwner.lifecycle,
            Lifecycle.State.STARTED
        ).collect{

        }

}
