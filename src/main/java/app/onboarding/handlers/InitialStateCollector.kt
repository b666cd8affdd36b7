/*
 * Collects toolbarIconState in run(), passing each value to OnBoardingFlowCollector kind 1, which
 * sets the toolbar icon drawable by nullness.
 */
package app.onboarding.handlers

import com.dalrivo.technologies.Draleto.refactor.ui.activities.OnBoardingActivity

class InitialStateCollector(
    private val activity: OnBoardingActivity
) {
    suspend fun run() {
        activity.onBoardingViewModel.toolbarIconState.collect(
            OnBoardingFlowCollector(
                activity = activity,
                kind = 1
            )
        )
    }
}
