/*
 * Collects navigateNextEvent in run(); OnBoardingFlowCollector kind 4 falls to the else branch,
 * calling navigateNext for each non-null value.
 */
package app.onboarding.handlers

import com.dalrivo.technologies.Draleto.refactor.ui.activities.OnBoardingActivity

class ResetFlowCollector(
    private val activity: OnBoardingActivity
) {
    suspend fun run() {
        activity.onBoardingViewModel.navigateNextEvent.collect(
            OnBoardingFlowCollector(
                activity = activity,
                kind = 4
            )
        )
    }
}
