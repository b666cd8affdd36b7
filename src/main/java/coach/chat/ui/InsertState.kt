package coach.chat.ui

import java.util.UUID

/**
 * The chat entry holding the actions the coach proposes ([requests]) and how far their
 * confirmation has got ([status]); CoachMessageSendCoroutine replaces it with a copy of a new
 * status as it confirms them.
 */
data class InsertState(
    override val id: String = UUID.randomUUID().toString(),
    val requests: List<InsertRequest> = emptyList(),
    val status: ConfirmationState = ConfirmationState.WAITING_CONFIRMATION,
) : ChatItem()
