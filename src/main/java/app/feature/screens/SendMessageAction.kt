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
      val attachments = viewModel.uiStateHolder.state.value.photos.map { CreateMessageAttachments("image", it.toString()) }
      keyboardController?.hide()
      coroutineScope.launch { sendMessageCoroutine(viewModel, hasTextInput, attachments) }
    }
  }
}
