package coachstate

import coachmodels.GeminiAction
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.Chat
import retry.RetryAction

/** One chat of the coach's chat-history drawer. */
data class ChatHistoryItem(val chat: Chat)

// The coach requests a failed attempt can be retried with (kept as the UI state's last request;
// the coach's retry button sends them again, see app.feature.screens.CoachActions).

/** Loading the messages of chat [chatId] (opening a chat from the history). */
data class ChatHistoryRequest(val chatId: Long) : RetryAction()

/** A message typed into the current chat. */
data class MessageRequest(val message: String) : RetryAction()

/**
 * The text that starts a new chat, with its attachments (POST of a new chat): the retry action the
 * view model keeps when starting a chat fails (CreateNewChatTextAction, same request field).
 */
typealias ChatTextPostRequest = coach.chat.ui.CreateNewChatTextAction

/** A setting change the coach proposed and the user confirmed. */
data class ChangeSettingRequest(val action: GeminiAction) : RetryAction()

/**
 * The assistant's answer still loading, placed right after the user's message. The same item the
 * send path adds there (SendMessageCoroutine: the user's message, GeminiLoadingMessage, then the
 * SpaceLoadingItem spacer), so the retry shows what a first send shows.
 */
typealias PendingMessage = coach.chat.ui.GeminiLoadingMessage

/** The loading spacer at the end of the chat list (SpaceLoadingItem), after the pending answer. */
typealias LoadingIndicator = coach.chat.ui.SpaceLoadingItem
