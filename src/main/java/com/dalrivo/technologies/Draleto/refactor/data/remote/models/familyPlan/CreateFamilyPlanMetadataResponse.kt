package com.dalrivo.technologies.Draleto.refactor.data.remote.models.familyPlan

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * What GET /api/v1/families/{familyId}/metadata answers for an invite: the family, its owner's
 * name and how full it is. inviteCode is the code the invite was checked with (set by the app,
 * not by the server). requireShow and shouldShowBottomSheet mark metadata whose join sheet has not
 * been shown yet; the screens publish a copy with the flag off once they show it.
 */
@Keep
data class CreateFamilyPlanMetadataResponse(
    @SerializedName("family_id")
    val familyPlanId: Int? = null,
    @SerializedName("invite_code")
    val inviteCode: String? = null,
    @SerializedName("owner_name")
    val ownerName: String? = null,
    @SerializedName("members_count")
    val membersCount: Int? = null,
    @SerializedName("max_members")
    val maxMembers: Int? = null,
    @SerializedName("valid")
    val valid: Boolean = false,
    val requireShow: Boolean = false,
    val shouldShowBottomSheet: Boolean = false
)
