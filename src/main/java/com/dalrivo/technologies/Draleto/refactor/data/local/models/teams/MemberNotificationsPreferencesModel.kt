package com.dalrivo.technologies.Draleto.refactor.data.local.models.teams

import androidx.room.ColumnInfo

/**
 * A member's team notification switches as kept on the device (table
 * MEMBERNOTIFICATIONSPREFERENCESMODEL); the id is the team and member key.
 */
data class MemberNotificationsPreferencesModel(
    @ColumnInfo(name = "uid")
    val id: String,
    val isChatNotificationEnabled: Boolean = true,
    @ColumnInfo(name = "inactiveMembersNotificationsAreEnabled")
    val isInactiveMemberEnabled: Boolean = true,
)
