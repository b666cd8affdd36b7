package coach

import retry.RetryAction
import coach.chat.ui.CreateNewChatTextAction
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.CreateMessageAttachments
import kotlinx.coroutines.CoroutineScope
import java.util.UUID

/**
 * Expects a CreateNewChatTextAction, or the cast throws. The attachments are sent with an empty
 * text.
 */
internal fun sendAttachmentsCoroutine(
    viewModel: CoachChatViewModel,
    chatAction: RetryAction,
): suspend CoroutineScope.() -> Unit = {
    val attachments: List<String> =
        (chatAction as CreateNewChatTextAction).request.attachments ?: emptyList()
    // The generated ids are discarded.
    UUID.randomUUID().toString()
    UUID.randomUUID().toString()
    // REVIEW: the retried new-chat request goes back to createChatAndReply (as retryChatTextPost
    // does), with the empty text this retry always used and the request's attachment urls.
    viewModel.createChatAndReply(
        "",
        attachments
    )
}
