package com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach

import coach.chat.ui.ChatBlockMessage
import coach.chat.ui.ChatItem
import coach.chat.ui.GeminiAssistantMessage
import coach.chat.ui.RedirectItem
import coach.chat.ui.UserMessageItem
import coachmodels.GeminiAction
import coachmodels.GeminiActionType
import coachmodels.ProcessingItem
import coachmodels.TipCardItem
import coachmodels.UpdateRequiredItem
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.Chat
import com.google.gson.annotations.SerializedName

/** Answer to POST /api/v1/ai/chats: the new chat, the user's message and the coach's replies. */
data class CreateChatAndReplyResponse(
    val chat: Chat? = null,
    @SerializedName("chat_id") val chatId: Long? = null,
    val message: ReplyResponse? = null,
    val replies: List<ReplyResponse>? = null,
)

/** One message of a coach chat: the user's ("user") or the coach's ("assistant"). */
data class ReplyResponse(
    val id: Long,
    @SerializedName("chat_id") val chatId: Long? = null,
    val role: String? = null,
    /** "text" for plain messages; other values name an action or a card. */
    val type: String? = null,
    val content: String? = null,
    val parameters: Map<String, Any?>? = null,
    @SerializedName("created_at") val sentAt: String? = null,
) {
    val sendAt: String? get() = sentAt
    val createdAt: String? get() = sentAt

    companion object {
        /**
         * The chat list entries for [replies], in order. A run of coach replies becomes one
         * [ChatBlockMessage]; a user message stands alone and is left out unless [addPastRecord]
         * (the screen already shows what was just sent). Entries from history ([isFromHistory])
         * come marked as already animated. Suggested questions are kept only with
         * [addSuggestedQuestion].
         */
        fun mapReplyResponseToUIMessage(
            replies: List<ReplyResponse>,
            isFromHistory: Boolean,
            addPastRecord: Boolean = false,
            addSuggestedQuestion: Boolean = false,
        ): List<ChatItem> {
            val out = ArrayList<ChatItem>()
            var block = ArrayList<ChatItem>()
            fun closeBlock() {
                if (block.isNotEmpty()) out.add(ChatBlockMessage(items = block, isAnimated = isFromHistory))
                block = ArrayList()
            }
            for (reply in replies) {
                val id = reply.id.toString()
                if (reply.role == "user") {
                    closeBlock()
                    if (addPastRecord) out.add(UserMessageItem(id, reply.content.orEmpty(), emptyList(), isFromHistory))
                    continue
                }
                val item: ChatItem? = when (reply.type) {
                    null, "text" -> GeminiAssistantMessage(id, reply.content.orEmpty(), isFromHistory, reply = reply)
                    "redirect" -> RedirectItem(id, isFromHistory, reply)
                    "processing" -> ProcessingItem(id, isFromHistory)
                    "update_required" -> UpdateRequiredItem(id, isFromHistory)
                    "suggested_question" -> if (addSuggestedQuestion) TipCardItem(id, isFromHistory, reply.content) else null
                    else -> if (GeminiActionType.entries.any { it.key == reply.type }) {
                        GeminiAction(id, reply.type, reply.parameters, isAnimated = isFromHistory)
                    } else {
                        GeminiAssistantMessage(id, reply.content.orEmpty(), isFromHistory, reply = reply)
                    }
                }
                if (item != null) block.add(item)
            }
            closeBlock()
            return out
        }
    }
}
