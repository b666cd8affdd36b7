package com.dalrivo.technologies.Draleto.refactor.data.remote.models.familyPlan

import androidx.annotation.Keep

/**
 * Body of the family plan metadata request: the family plan's id and its invite code, as taken
 * from a /fam/{id}?c={code} link or the invite stored at sign-in.
 */
@Keep
data class CreateFamilyPlanMetadataRequest(
    val familyPlanId: Int,
    val inviteCode: String
)
