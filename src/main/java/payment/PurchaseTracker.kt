package payment

import app.database.migrations.AppPreferences
import app.familyplan.SyncMode
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.familyPlan.CreateFamilyPlanMetadataRequest
import repository.PaywallShareDataRepository

/**
 * Follows a family plan invite through to the user's sign-in.
 */
class PurchaseTracker(
    private val familyPlanDataSource: FamilyPlanDataSource,
    private val sharedPreferencesDraleto: AppPreferences,
    private val paywallShareDataRepository: PaywallShareDataRepository
) {
    /**
     * Checks the invite in request with the families API. A valid invite is published to the
     * paywall screens (requireShow: the join sheet still has to be shown) and, unless this runs
     * during sign-in (syncMode LOGIN), stored so that the next sign-in joins the family. An invalid
     * invite or a failed request changes nothing.
     */
    suspend fun createFamilyPlanMetadata(
        request: CreateFamilyPlanMetadataRequest,
        requireShow: Boolean,
        syncMode: SyncMode?
    ) {
        when (val response = familyPlanDataSource.fetchFamilyPlan(request.familyPlanId, request.inviteCode, null)) {
            is Response.Success -> {
                val metadata = response.data.copy(
                    familyPlanId = request.familyPlanId,
                    inviteCode = request.inviteCode,
                    requireShow = requireShow,
                    shouldShowBottomSheet = requireShow
                )
                if (syncMode != SyncMode.LOGIN) {
                    sharedPreferencesDraleto.joinFamilyPlanMetadata = metadata
                }
                paywallShareDataRepository.familyPlanMetadata.value = metadata
            }
            is Response.Error -> response.failure.printStackTrace()
        }
    }
}
