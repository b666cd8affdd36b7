package com.dalrivo.technologies.Draleto.refactor.ui.teams.teamChat.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.local.models.teams.chat.TeamChatMessage
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import kotlinx.coroutines.flow.Flow

/**
 * What the team chat receives once connected: the stream of the chat's messages (the latest
 * ones, oldest first, again after every change) and the user it was opened for.
 */
data class TeamChatMessageResponse(
    val flowTeamChatMessage: Flow<List<TeamChatMessage>>,
    val user: User,
)
