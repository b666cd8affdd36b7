package com.dalrivo.technologies.Draleto.refactor.data.modelsViews.obvaBex

import java.io.Serializable

/**
 * A shared (synced) plan: its [id] and the deep link others open to join it.
 */
data class ObvaBex(
    var id: String = "",
    var accessDeepLink: String = "",
    /** The plan's members, the master (who created it) among them. */
    var members: List<ObvaBexMember> = emptyList(),
) : Serializable {

    /** The member of this plan whose user is [userID], or null when that user is not in it. */
    fun fetchCurrentMember(userID: String): ObvaBexMember? =
        ObvaBexMember.fetchCurrentMemberInMemberlist(members, userID)
}
