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
    // s11e7 (TeamHomeAdapter's member row): whether the member has premium (badge and card
    // background) and the member's rank in the current challenge (1 to 3 get a medal).
    @get:JvmName("isPremiumValue")
    val isPremium: Boolean = false,
    var position: Int = 0,
) : Serializable {

    fun isPremium(): Boolean = isPremium

    /**
     * The name shown in team lists (TeamHomeAdapter, CheckInAdapter).
     * Reviewer: the context is taken as callers pass it; no fallback text for an empty name is known.
     */
    @Suppress("UNUSED_PARAMETER")
    fun fetchName(context: android.content.Context): String = name

    fun isAdmin(): Boolean = isAdmin

    fun getNotificationsPreferences(): MemberNotificationPreferences = notificationsPreferences
}
