package com.dalrivo.technologies.Draleto.refactor.data.remote.services

import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.ReplyResponse
import com.google.gson.annotations.SerializedName

/** A coach chat as the server lists it. */
data class Chat(
    val id: Long,
    val title: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
)

/** Body of POST /api/v1/ai/chats/{id}/messages; [chatId] goes in the path, not the body. */
data class CreateMessageRequest(
    @Transient val chatId: Long,
    val message: String?,
    val attachments: List<String>?,
)

/** Answer to confirming a message: the confirmed message and the coach's replies to it. */
data class ConfirmationWithRepliesResponse(
    val message: ReplyResponse? = null,
    val replies: List<ReplyResponse> = emptyList(),
)
