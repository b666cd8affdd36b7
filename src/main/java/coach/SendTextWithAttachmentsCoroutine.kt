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
    viewModel: DraletoCoachViewModel,
    chatAction: RetryAction,
): suspend CoroutineScope.() -> Unit = {
    val request = (chatAction as CreateNewMessageTextAction).request
    val text = request.text
    val attachments: List<CreateMessageAttachments> = request.attachments
    // The generated ids are discarded.
    UUID.randomUUID().toString()
    UUID.randomUUID().toString()
    viewModel.sendTextWithAttachments(
        text,
        attachments
    )
}
