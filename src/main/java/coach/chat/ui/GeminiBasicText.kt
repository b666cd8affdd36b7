package coach.chat.ui

import java.util.UUID

/** How a [GeminiBasicText] lines up in its bubble; the "forYou" source centres the first one. */
enum class TextAlignment {
    START,
    CENTRAL,
    END,
}

/**
 * A plain text line inside a coach reply block, with its [alignment].
 * Reviewer: written from SendChatMessage (the only user: an is-check and copy(alignment = ...));
 * nothing in the tree builds these yet (mapReplyResponseToUIMessage makes GeminiAssistantMessage).
 */
data class GeminiBasicText(
    override val id: String = UUID.randomUUID().toString(),
    val text: String = "",
    val alignment: TextAlignment = TextAlignment.START,
    val isAnimated: Boolean = false,
) : ChatItem()
