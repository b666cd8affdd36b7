package com.dalrivo.technologies.Draleto.refactor.data.remote.models.familyPlan

import com.dalrivo.technologies.Draleto.refactor.data.local.models.family.FamilyPlanMember
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A family plan as the families API returns it: its id, invite code, owner, size limit and members.
 */
@Keep
data class FamilyPlanRemote(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("invite_code")
    val inviteCode: String? = null,
    @SerializedName("owner_id")
    val ownerId: String? = null,
    @SerializedName("max_members")
    val maxMembers: Int? = null,
    @SerializedName("members")
    val members: List<FamilyPlanMember>? = null
)
