package coachstate

import coach.chat.ui.ChatItem
import coachmodels.GeminiAction
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.Chat
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.CreateChatAndReplyRequest
import retry.RetryAction
import java.util.UUID

/** One chat of the coach's chat-history drawer. */
data class ChatHistoryItem(val chat: Chat)

// The coach requests a failed attempt can be retried with (kept as the UI state's last request;
// the coach's retry button sends them again, see app.feature.screens.CoachActions).

/** Loading the messages of chat [chatId] (opening a chat from the history). */
data class ChatHistoryRequest(val chatId: Long) : RetryAction()

/** A message typed into the current chat. */
data class MessageRequest(val message: String) : RetryAction()

/** The text that starts a new chat, with its attachments (POST of a new chat). */
data class ChatTextPostRequest(val request: CreateChatAndReplyRequest) : RetryAction()

/** A setting change the coach proposed and the user confirmed. */
data class ChangeSettingRequest(val action: GeminiAction) : RetryAction()

/** The user's message waiting for the coach's answer (shown while a request runs). */
data class PendingMessage(override val id: String = UUID.randomUUID().toString()) : ChatItem()

/** The coach's "typing" row shown under the pending message while the answer loads. */
data class LoadingIndicator(override val id: String = UUID.randomUUID().toString()) : ChatItem()
