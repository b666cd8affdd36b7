/*
 * Collects navigateDataEvent in run(); OnBoardingFlowCollector kind 3 reads redoDiet, starts
 * observing user data, then calls j(null) on the event.
 */
package app.onboarding.handlers

import com.dalrivo.technologies.Draleto.refactor.ui.activities.OnBoardingActivity

class RedoDietFlowCollector(
    private val activity: OnBoardingActivity
) {
    suspend fun run() {
        activity.onBoardingViewModel.navigateDataEvent.collect(
            OnBoardingFlowCollector(
                activity = activity,
                kind = 3
            )
        )
    }
}
