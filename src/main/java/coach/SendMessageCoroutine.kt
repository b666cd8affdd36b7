/*
 * Sends a user chat message. It may first log a coachMessageSent analytics event. Then, in one
 * uiState update, it drops the default assistant greeting and appends the user message with its
 * image URIs, a Gemini loading item and a spacer, while clearing pending photos and turning on
 * loading and auto-scroll. Finally it either sends into the existing chat or starts a new one,
 * passing the trimmed text and the original attachments either way.
 */
package coach

import android.net.Uri
import android.os.Bundle
import android.util.Log
import app.healthconnect.UserSession
import coach.chat.ui.GeminiLoadingMessage
import coach.chat.ui.SpaceLoadingItem
import coach.chat.ui.UserMessageItem
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.CreateMessageAttachments
import java.util.UUID
import kotlinx.coroutines.flow.update

class SendMessageCoroutine(
    val message: String,
    val hasImage: Boolean,
    val viewModel: CoachChatViewModel,
    val attachments: List<CreateMessageAttachments>
) {
    suspend fun run() {
        val assistantMessageId = UUID.randomUUID().toString()
        val messageId = UUID.randomUUID().toString()
        val normalizedMessage = message.trim()

        if (hasImage) {
            val analyticsLogger = viewModel.analyticsLogger
            val source = viewModel.source ?: ""
            val databaseLanguage = UserSession.user?.databaseLanguage ?: ""
            val interfaceLanguage = UserSession.user?.language ?: ""
            val chatId = viewModel.uiState.value.chatId
            // hasImages comes from the pending photos in uiState, not from the hasImage argument
            // that gates this block.
            val hasImages = viewModel.uiState.value.photos.isNotEmpty()
            try {
                val bundle = Bundle()
                bundle.putString("source", source)
                bundle.putString("message", normalizedMessage)
                bundle.putString("databaseLanguage", databaseLanguage)
                bundle.putString("interfaceLanguage", interfaceLanguage)
                if (chatId != null) {
                    // The chat id is narrowed to Int and left out when no chat exists yet.
                    bundle.putInt("chatID", chatId.toInt())
                }
                bundle.putBoolean("hasImage", hasImages)
                Log.d("LogEvent", " ======= logging coachMessageSent $bundle  ==========")
                analyticsLogger.eventLogger().logEvent(bundle, "coachMessageSent")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Only attachments typed "image" are shown in the user bubble, each parsed from its url
        // string.
        val urisToUpload =
            attachments.filter { it.type == "image" }.map { Uri.parse(it.url) }

        viewModel.uiState.update {
            val messages = it.messages.toMutableList()
            // Removes the placeholder whose id matches AssistantDefaultMessage, so it goes away
            // once the user sends something.
            messages.removeIf { item -> item.id == CoachMessageType.AssistantDefaultMessage.id }
            messages.add(
                UserMessageItem(
                    messageId,
                    normalizedMessage,
                    urisToUpload,
                    false
                )
            )
            messages.add(
                GeminiLoadingMessage()
            )
            messages.add(
                SpaceLoadingItem()
            )

            it.copy(
                messages = messages,
                photos = emptyList(),
                isUserAtBottom = false,
                triggerAutoScroll = true,
                isLoading = true
            )
        }
        viewModel.updateRequiredSent = false
        // The update above has just added three items, so this check in effect turns on whether
        // uiStateHolder already holds a chatId.
        val messagesEmpty = (viewModel.uiState.value.messages).isEmpty()
        val chatIsStarted = viewModel.uiStateHolder.value.chatId != null
        val chatExist = !messagesEmpty && chatIsStarted

        if (chatExist) {
            viewModel.sendToExistingChat(
                normalizedMessage,
                attachments
            )
        } else {
            viewModel.startNewChatReply(
                normalizedMessage,
                attachments
            )
        }
    }
}
