package app.auth

import app.familyplan.SyncMode
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.familyPlan.CreateFamilyPlanMetadataRequest
import payment.PurchaseTracker

/** GoogleSignInHandler's name for [PurchaseTracker.createFamilyPlanMetadata]. */
suspend fun PurchaseTracker.joinFamilyPlan(
    request: CreateFamilyPlanMetadataRequest,
    requireShow: Boolean,
    syncMode: SyncMode?
) = createFamilyPlanMetadata(request, requireShow, syncMode)

/**
 * FacebookSignInHandler's name for [PurchaseTracker.createFamilyPlanMetadata]; its [forceRefresh]
 * is the requireShow flag (the handlers both pass false).
 */
suspend fun PurchaseTracker.sync(
    request: CreateFamilyPlanMetadataRequest,
    forceRefresh: Boolean,
    syncMode: SyncMode?
) = createFamilyPlanMetadata(request, forceRefresh, syncMode)
