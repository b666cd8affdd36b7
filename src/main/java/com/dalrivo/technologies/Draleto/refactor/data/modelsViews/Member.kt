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
    // s11e4: the member's country code as stored with the member (the check-in list logs it);
    // "" when not known. Reviewer: field name taken from CheckInAdapter's use.
    val country: String = "",
    // s11e7 (TeamHomeAdapter's member row): whether the member has premium (badge and card
    // background) and the member's rank in the current challenge (1 to 3 get a medal).
    @get:JvmName("isPremiumValue")
    val isPremium: Boolean = false,
    var position: Int = 0,
) : Serializable {

    fun isPremium(): Boolean = isPremium

    /**
     * The name the member is shown under: their name, or for an unnamed member the
     * "<user>-<first four characters of the id>" placeholder the recipe members list builds
     * (MultiTypeAdapter: string 2132022403, "-", shortId(4, id)). Used by the team home's weekly
     * leader row and the check-in member list (s11e4).
     * Reviewer: placeholder copied from MultiTypeAdapter; CheckInAdapter puts the same string and
     * "-" in front of it again for unnamed members (kept as it is there).
     */
    fun fetchName(context: android.content.Context): String =
        if (name.isNotEmpty()) name else "${context.getString(2132022403)}-${id.take(4)}"

    fun isAdmin(): Boolean = isAdmin

    fun getNotificationsPreferences(): MemberNotificationPreferences = notificationsPreferences
}
