package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import java.io.Serializable

/**
 * A member of a team: id, display name and photo, whether they administer the team, their
 * status in it and their notification switches. Passed between screens as the ARGS_MEMBER extra.
 */
data class Member(
    val id: String = "",
    val name: String = "",
    var pictureURL: String? = null,
    @get:JvmName("isAdminValue")
    val isAdmin: Boolean = false,
    @get:JvmName("notificationsPreferencesValue")
    val notificationsPreferences: MemberNotificationPreferences = MemberNotificationPreferences(id),
    // 0 while the member is active in the team; only those count toward its limit
    var statusCode: Int = 0,
) : Serializable {

    fun isAdmin(): Boolean = isAdmin

    fun getNotificationsPreferences(): MemberNotificationPreferences = notificationsPreferences
}
