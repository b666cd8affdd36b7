/*
 * Logs the family plan request, then stores the family plan fetched from the share helper in
 * countdownState. After that it calls onFinished.
 */
package paywall

import com.dalrivo.technologies.Draleto.refactor.data.remote.models.familyPlan.CreateFamilyPlanRequest
import app.healthconnect2.PaywallShareHelper

class CreateFamilyPlan(
    private val viewModel: PaywallViewModel,
    private val request: CreateFamilyPlanRequest,
    private val onFinished: () -> Unit
) {
    suspend fun create() {
        viewModel.logger.createFamilyPlan(request)
        viewModel.countdownState.value =
            (viewModel.stringProvider.repository as PaywallShareHelper).fetchFamilyPlan()
        onFinished()
    }
}
