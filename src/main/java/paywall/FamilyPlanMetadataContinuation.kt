/*
 * Forwards a family-plan metadata request to the view model's purchase tracker, passing true and
 * null as its other two arguments.
 */
package paywall

import com.dalrivo.technologies.Draleto.refactor.data.remote.models.familyPlan.CreateFamilyPlanMetadataRequest

class FamilyPlanMetadataContinuation(
    private val viewModel: PaywallViewModel,
    private val request: CreateFamilyPlanMetadataRequest
) {
    suspend fun run() {
        viewModel.purchaseTracker.createFamilyPlanMetadata(request, true, null)
    }
}
