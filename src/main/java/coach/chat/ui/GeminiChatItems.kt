package coach.chat.ui

import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.ReplyResponse
import java.util.UUID

/** The coach's (Gemini's) reply in the chat list. */
data class GeminiAssistantMessage(
    override val id: String = UUID.randomUUID().toString(),
    val text: String = "",
    val isAnimated: Boolean = false,
    val enabled: Boolean = true,
    /** The server message this text comes from (its id is the one feedback and confirmations name). */
    val reply: ReplyResponse? = null,
) : ChatItem()

/**
 * The row shown while the coach's reply is loading. Its hint text changes after
 * [hintAfterSeconds], and after [slowAfterSeconds] it says the answer is taking longer.
 */
data class GeminiLoadingMessage(
    override val id: String = UUID.randomUUID().toString(),
    val isAnimated: Boolean = false,
    val hintAfterSeconds: Int = 2,
    val slowAfterSeconds: Int = 20,
) : ChatItem() {
    constructor(id: String, hintAfterSeconds: Int, slowAfterSeconds: Int) :
        this(id, false, hintAfterSeconds, slowAfterSeconds)
}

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
