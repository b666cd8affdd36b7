package coach.chat.ui

import java.util.UUID

/** One turn of the coach: its messages, cards and actions shown together. */
data class ChatBlockMessage(
    override val id: String = UUID.randomUUID().toString(),
    val items: List<ChatItem> = emptyList(),
    val isAnimated: Boolean = false,
) : ChatItem()
