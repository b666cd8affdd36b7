/*
 * Collects the Health Connect permission flow through the fragment's view lifecycle, pausing
 * upstream collection whenever the view drops below started.
 */
package app.plan

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.PlanFragment

private suspend inline fun PlanFragment.collectPlanFlow(){
    onboardingViewModel.healthConnectPermissions
        .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
        .collect{

        }
}
