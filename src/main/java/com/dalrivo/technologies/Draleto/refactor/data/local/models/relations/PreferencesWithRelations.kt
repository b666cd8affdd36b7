package com.dalrivo.technologies.Draleto.refactor.data.local.models.relations

import androidx.room.Embedded
import androidx.room.Relation
import com.dalrivo.technologies.Draleto.refactor.data.local.models.PreferencesModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.NotificationPreferencesModel

/**
 * A user's stored preferences with the notification preferences stored for the same user
 * (PreferencesModel.uid = NotificationPreferencesModel.userID), as
 * PreferencesRelationsDao.loadPreferencesWithRelations builds it; either part may be missing.
 */
data class PreferencesWithRelations(
    @Embedded
    val preferences: PreferencesModel?,
    @Relation(parentColumn = "uid", entityColumn = "userID")
    val notificationPreferences: NotificationPreferencesModel?,
)
