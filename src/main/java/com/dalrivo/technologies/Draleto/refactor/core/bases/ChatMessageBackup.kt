package com.dalrivo.technologies.Draleto.refactor.core.bases

import coach.chat.ui.ChatItem

/** A snapshot of one coach chat's messages, kept in memory so the screen of [source] can restore it. */
data class ChatMessageBackup(
    val message: List<ChatItem>?,
    val chatId: Long?,
    val source: String
)
