package com.dalrivo.technologies.Draleto.refactor.data.local.models.family

import com.google.firebase.auth.FirebaseAuth
import java.io.Serializable

/**
 * The user's family plan: its id, the invite code members join with, the owner (the master, who
 * pays), the size limit and the members.
 */
data class FamilyPlan(
    val id: Int,
    val inviteCode: String,
    val ownerId: String,
    val maxMembers: Int,
    val members: List<FamilyPlanMember> = emptyList(),
) : Serializable {

    /** True when the signed-in user owns the plan. */
    fun isMaster(): Boolean = FirebaseAuth.getInstance().currentUser?.uid == ownerId

    /** The owner as a member; a member entry of its own when the list does not hold the owner. */
    fun fetchMaster(): FamilyPlanMember =
        members.firstOrNull { it.userId == ownerId } ?: FamilyPlanMember(userId = ownerId)
}
