/*
 * Collects applyInsetsEvent in run(); OnBoardingFlowCollector kind 2 requests insets again on
 * three views for each non-null value.
 */
package app.onboarding.handlers

import com.dalrivo.technologies.Draleto.refactor.ui.activities.OnBoardingActivity

class InsetsFlowCollector(
    private val activity: OnBoardingActivity
) {
    suspend fun run() {
        activity.onBoardingViewModel.applyInsetsEvent.collect(
            OnBoardingFlowCollector(
                activity = activity,
                kind = 2
            )
        )
    }
}
