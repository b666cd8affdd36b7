package coach

import retry.RetryAction
import coach.chat.ui.CreateNewMessageTextAction
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.CreateMessageAttachments
import kotlinx.coroutines.CoroutineScope
import java.util.UUID

/**
 * Expects a CreateNewMessageTextAction, or the cast throws. The request's text and attachments are
 * sent together.
 */
internal fun sendTextWithAttachmentsCoroutine(
    viewModel: CoachChatViewModel,
    chatAction: RetryAction,
): suspend CoroutineScope.() -> Unit = {
    val request = (chatAction as CreateNewMessageTextAction).request
    val text = request.message ?: ""
    val attachments: List<String> = request.attachments ?: emptyList()
    // The generated ids are discarded.
    UUID.randomUUID().toString()
    UUID.randomUUID().toString()
    // REVIEW: the retried message of the open chat goes back to sendMessageInternal (the same
    // request's chat, text and attachment urls), as messageRepository does.
    viewModel.sendMessageInternal(
        text,
        attachments
    )
}
