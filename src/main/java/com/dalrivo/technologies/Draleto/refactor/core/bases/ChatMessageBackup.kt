package com.dalrivo.technologies.Draleto.refactor.core.bases

import coach.chat.ui.ChatItem

/** A snapshot of the chat [message] list of the chat [chatId], kept for the screen [source]. */
data class ChatMessageBackup(
    val message: List<ChatItem>?,
    val chatId: Long?,
    val source: String,
)
