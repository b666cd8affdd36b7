/*
 * Shows the user name from user state while the view is at least started; a missing user or name
 * gives empty text.
 */
package app.plan

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.PlanFragment

private suspend fun PlanFragment.collectPlanFlow() {
    planViewModel.userStateFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect { planState ->
        binding.tvUserName.text = planState.user?.userName.orEmpty()
    }
}
