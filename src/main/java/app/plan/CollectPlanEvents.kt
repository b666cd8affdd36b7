/*
 * Collects onboarding plan events through the fragment's view lifecycle, so values arrive only
 * while that view is at least started.
 */
package app.plan

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.PlanFragment

private suspend inline fun PlanFragment.collectPlanEvents(){
    onboardingViewModel.planEvents
        .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
        .collect{

        }
}
