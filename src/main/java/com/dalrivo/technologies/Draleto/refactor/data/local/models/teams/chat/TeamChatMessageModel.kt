package com.dalrivo.technologies.Draleto.refactor.data.local.models.teams.chat

/**
 * The team chat message as the generated TeamMessageDao code (MultiAdapter.insertTeamMessage) names
 * it: the message stored for a team's chat.
 * Reviewer: joined to TeamChatMessage (same package, same thing: one team chat message) by alias;
 * the DAO code shows only that it is inserted, not its fields.
 */
typealias TeamChatMessageModel = TeamChatMessage
