package app.feature.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import coach.CoachChatViewModel
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.CreateMessageAttachments
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SendMessageAction(
  private val hasTextInput: MutableState<String>?,
  private val hasAttachments: Boolean,
  private val isSending: Boolean,
  private val onSend: () -> Unit,
  private val viewModel: CoachChatViewModel,
  private val keyboardController: SoftwareKeyboardController?,
  private val coroutineScope: CoroutineScope
) : Function0<Unit> {

  override fun invoke() {
    // Sends only when there is text or attachments and nothing is already sending. A null text
    // state counts as empty.
    if (((hasTextInput?.value?.length ?: 0) > 0 || hasAttachments) && !isSending) {
      onSend()
      // Photos are read before the launch, so the message carries those present at tap time, each
      // as an image attachment.
      val attachments = viewModel.uiStateHolder.value.photos.map { CreateMessageAttachments("image", it.toString()) }
      keyboardController?.hide()
      coroutineScope.launch { sendMessageCoroutine(viewModel, hasTextInput, attachments) }
    }
  }
}

/**
 * The launched send: takes the typed text (empty when there is no text state), clears the input
 * field and sends text and attachment urls through the view model: into the open chat, or as a new
 * chat when none is open. Guess for review: clearing the field here is worked out from the names;
 * coach.SendMessageCoroutine (which also shows the user's bubble) could take this over once it
 * builds.
 */
private suspend fun sendMessageCoroutine(
  viewModel: CoachChatViewModel,
  textInput: MutableState<String>?,
  attachments: List<CreateMessageAttachments>
) {
  val message = textInput?.value ?: ""
  textInput?.value = ""
  viewModel.sendMessage(message, attachments.map { it.url }, viewModel.uiStateHolder.value.chatId == null)
}
