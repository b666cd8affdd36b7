package coach.chat.ui

import java.util.UUID

/** The coach's (Gemini's) reply in the chat list. */
data class GeminiAssistantMessage(
    override val id: String = UUID.randomUUID().toString(),
    val text: String = "",
    val isAnimated: Boolean = false,
    val enabled: Boolean = true,
) : ChatItem()

/** The row shown while the coach's reply is loading. */
data class GeminiLoadingMessage(
    override val id: String = UUID.randomUUID().toString(),
    val isAnimated: Boolean = false,
) : ChatItem()

/** The filter card the coach attached to its message [messageId]. */
data class GeminiFilterState(
    override val id: String = UUID.randomUUID().toString(),
    val messageId: String? = null,
    val isAnimated: Boolean = false,
    val enabled: Boolean = true,
) : ChatItem()

/** The search card the coach attached to its message [messageId]. */
data class GeminiSearchState(
    override val id: String = UUID.randomUUID().toString(),
    val messageId: String? = null,
    val isAnimated: Boolean = false,
    val enabled: Boolean = true,
) : ChatItem()

/** The meal-plan card the coach attached to its message [messageId]. */
data class GeminiPlanState(
    override val id: String = UUID.randomUUID().toString(),
    val messageId: String? = null,
    val isAnimated: Boolean = false,
    val enabled: Boolean = true,
) : ChatItem()
