package com.dalrivo.technologies.Draleto.refactor.data.remote.models.familyPlan

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Body of POST /api/v1/families/{familyId}/members: the user joining and the invite code used.
 */
@Keep
data class InsertNewFamilyMemberRequest(
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("invite_code")
    val inviteCode: String
)
