package com.dalrivo.technologies.Draleto.refactor.data.remote.services

import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.ReplyResponse
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** A coach chat as the server lists it. */
data class Chat(
    val id: Long,
    val title: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
) {
    /**
     * createdAt as a Date, for ordering the chat list (ChatDateComparator). GUESS: the server sends
     * ISO-8601 UTC ("2025-01-31T10:15:30.000000Z"); the fraction and the Z are dropped. Null when
     * missing or not in that form.
     */
    val createdAtLocal: Date?
        get() {
            val text = createdAt
            if (text.isNullOrEmpty()) return null
            return try {
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
                    .apply { timeZone = TimeZone.getTimeZone("UTC") }
                    .parse(text.substringBefore('.').removeSuffix("Z"))
            } catch (e: Exception) {
                null
            }
        }
}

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
