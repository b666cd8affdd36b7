/*
 * Collects the repository's family-plan metadata while the activity is at least STARTED, wraps it
 * in ScopedFlow, and debounces it by 1000 ms, so a value reaches OnBoardingFlowCollector kind 0
 * only after a second without a newer one.
 */
package app.onboarding.handlers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.plan.ScopedFlow
import com.dalrivo.technologies.Draleto.refactor.ui.activities.OnBoardingActivity
import kotlinx.coroutines.flow.debounce

class PaywallShareCollector(
    private val activity: OnBoardingActivity
) {
    suspend fun run() {
        (
            ScopedFlow(
                activity.paywallShareDataRepository.familyPlanMetadataFlow.flowWithLifecycle(
                    activity.lifecycle,
                    Lifecycle.State.STARTED
                ),
                activity,
                6
            )).debounce(
            1000L
        ).collect(
            OnBoardingFlowCollector(
                activity = activity,
                kind = 0
            )
        )
    }
}
