/*
 * Converts a member's notification settings between a raw key-value map, an in-memory view object
 * and a stored model. The companion factory builds the view from the map, and toModel then turns
 * it into the model keyed by team and member.
 */
package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import app.utils.AppUtils
import com.dalrivo.technologies.Draleto.refactor.data.local.models.teams.MemberNotificationsPreferencesModel
import java.util.HashMap

class MemberNotificationPreferences(

    var id: String,
    var isChatNotificationEnabled:Boolean = true,
    var isInactiveMemberEnabled:Boolean = true
){

    companion object{

        fun hashMapToMemberNotificationPreferences(
            memberId: String,
            notificationPreferenceData: HashMap<String, Any>
        ): MemberNotificationPreferences {
            // A missing "chatNotificationsEnabled" key defaults to true, and a present non-Boolean
            // value makes the cast throw. The inactive-member flag is never read from the map, so
            // it keeps its default of true.
            val isChatNotificationEnabledFromDB = if (notificationPreferenceData.containsKey("chatNotificationsEnabled")) {
                notificationPreferenceData["chatNotificationsEnabled"] as Boolean
            } else true

            return MemberNotificationPreferences(
                id = memberId,
                isChatNotificationEnabled = isChatNotificationEnabledFromDB
            )
        }
    }

    fun toModel(teamId: String): MemberNotificationsPreferencesModel {
        return MemberNotificationsPreferencesModel(
            id = AppUtils.buildMemberKey(teamId = teamId, memberId = id),
            isChatNotificationEnabled = isChatNotificationEnabled,
            isInactiveMemberEnabled = isInactiveMemberEnabled
        )
    }
}
