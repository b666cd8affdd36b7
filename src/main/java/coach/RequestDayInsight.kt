/*
 * Asks the backend for a day insight and shows the replies in the chat. The function first
 * replaces the message list with a single loading message and clears chatId. It then calls
 * createDayInsight. On success it logs analytics, maps the sorted replies, and passes them to
 * insertReplies and to sharedDataRepository. An error response is logged and passed to
 * handleError, except when it is a cancellation. Any exception thrown along the way is caught and
 * printed.
 */
package coach

import coach.chat.ui.ChatBlockMessage
import coach.chat.ui.GeminiAssistantMessage
import coach.chat.ui.GeminiLoadingMessage
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.CreateDayInsightParam
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.ReplyResponse
import java.util.UUID
import java.util.concurrent.CancellationException

suspend fun CoachChatViewModel.requestDayInsight(param: CreateDayInsightParam) {
    try {
        // A fresh UUID tags the loading message for this request.
        val requestId = UUID.randomUUID().toString()
        while (true) {
            val prev = _uiState.value
            // The whole message list is replaced, not appended to, so the chat shows only the
            // loading indicator while the request runs.
            val next = prev.copy(
                messages = listOf(
                    GeminiLoadingMessage(requestId, 2, 20)
                ),
                chatId = null,
                textFieldValue = "",
            )
            if (_uiState.compareAndSet(prev, next)) break
        }
        needsRefresh = true
        // The request start time is sent to analytics with the success event.
        val requestStartedAt = System.currentTimeMillis()
        val requestBody = param
        val response = createChatAndReplyUseCase.repository.createDayInsight(requestBody, appContext)
        when (response) {
            is Response.Success -> {
                val data = response.data
                // data!! throws here if the body is null, and that exception ends in the outer
                // catch.
                analyticsLogger.logCoachMessageSuccess(
                    source = source,
                    requestId = null,
                    chatId = data!!.chat?.id,
                    selectedDay = sharedDataRepository.dailyrecordSelected.value,
                    requestStartedAtMs = requestStartedAt
                )
                val replies = data.replies
                // If the backend sends no replies, only the chat id is recorded and the cursor is
                // reset. The message list is left as it is.
                if (replies.isNullOrEmpty()) {
                    while (true) {
                        val prev = _uiState.value
                        if (_uiState.compareAndSet(
                                prev,
                                prev.copy(
                                    chatId = response.data?.chat?.id,
                                    chatCursor = null,
                                )
                            )
                        ) {
                            break
                        }
                    }
                    return
                }
                // addPastRecord is true here, while sendCoachMessage passes false.
                val mappedMessages = ReplyResponse.mapReplyResponseToUIMessage(
                    replies.sortedBy { it.sendAt }, false, addPastRecord = true
                ).toMutableList()
                // A failure in this lookup is only printed and does not stop the insertion below.
                try {
                    val blockMessage = mappedMessages.firstOrNull { it is ChatBlockMessage } as? ChatBlockMessage
                    val assistantMessageIndex =
                        blockMessage?.items?.indexOfFirst { it is GeminiAssistantMessage } ?: -1
                    if (assistantMessageIndex != -1 && blockMessage != null) {
                        val items = blockMessage.items!!.toMutableList()
                        items[assistantMessageIndex] = (items[assistantMessageIndex] as GeminiAssistantMessage).copy()
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                // The replies are dropped when the UI already holds a different, non-null chat id.
                // For example, if the UI shows chat 7 and the reply is for chat 9, the function
                // returns. If the UI chat id is null, the replies are inserted. data.chat!! throws
                // if the response has no chat.
                if (_uiStateHolder.value.chatId != data.chat!!.id && _uiStateHolder.value.chatId != null) return
                // insertReplies receives a copy of the list, so the same mapped list can also be
                // sent to the repository.
                insertReplies(ArrayList(mappedMessages), data.chat?.id)
                // A null source is sent as an empty string.
                sharedDataRepository.updatesChatMessages(
                    mappedMessages.toList(),
                    data.chat!!.id,
                    source ?: ""
                )
            }

            is Response.Error -> {
                response.failure.printStackTrace()
                // A cancellation returns before the failure is logged and before handleError, so
                // it is not reported as an error.
                if (response.failure is CancellationException) return
                analyticsLogger.logCoachMessageFail(
                    source = source,
                    chatId = _uiStateHolder.value.chatId,
                    errorMessage = response.failure.message.toString()
                )
                handleError(response.failure)
            }
        }
    } catch (ex: Exception) {
        // Exceptions from any step above, including the non-null assertions, end here and are only
        // printed.
        ex.printStackTrace()
    }
}
