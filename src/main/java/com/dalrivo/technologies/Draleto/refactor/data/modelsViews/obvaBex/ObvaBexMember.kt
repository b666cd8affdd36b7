package com.dalrivo.technologies.Draleto.refactor.data.modelsViews.obvaBex

import java.io.Serializable

/**
 * One member of a shared plan ([ObvaBex]): the member's user, display name and picture, whether
 * the member created the plan ([isMaster]), and which parts the member syncs with the others
 * (plan, favorites, shopping list). Written from the callers (member list adapter, sync settings
 * screen, shopping list generator, recipe picture lookup); defaults let Firestore build it.
 */
data class ObvaBexMember(
    var userID: String = "",
    var name: String = "",
    var pictureURL: String? = null,
    var isMaster: Boolean = false,
    var syncPlan: Boolean = false,
    var syncFavorites: Boolean = false,
    var syncShoppingList: Boolean = false,
) : Serializable {

    companion object {
        /** The member of [members] whose user is [userID], or null when the user is not in it. */
        @JvmStatic
        fun fetchCurrentMemberInMemberlist(members: List<ObvaBexMember>, userID: String): ObvaBexMember? =
            members.firstOrNull { it.userID == userID }
    }
}
