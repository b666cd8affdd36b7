/*
 * Sends a user message to the coach and renders the reply. It follows the same steps as
 * requestDayInsight: it shows a single loading message, calls the backend, maps the sorted replies
 * and inserts them unless another chat is already open. It also stores the request in
 * lastChatRequest, which pollMealPlanJob later uses to rebuild a failed meal plan, and marks the
 * coach feature as used. When the error response is not a cancellation, and when any
 * non-cancellation exception is thrown, it logs the failure, adds an InsightsAction placeholder
 * carrying the request, and calls handleError.
 */
package coach

import coach.chat.ui.ChatBlockMessage
import coach.chat.ui.GeminiAssistantMessage
import coach.chat.ui.GeminiLoadingMessage
import coach.chat.ui.InsightsAction
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.CreateChatAndReplyRequest
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.ReplyResponse
import melnomex.AppFeature
import java.util.UUID
import java.util.concurrent.CancellationException

suspend fun CoachChatViewModel.sendCoachMessage(request: CreateChatAndReplyRequest) {
    try {
        // The request is stored before anything can fail, so a later failed meal-plan job still
        // has a request to rebuild.
        lastChatRequest = request
        val requestId = UUID.randomUUID().toString()
        while (true) {
            val prev = _uiState.value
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
        val requestStartedAt = System.currentTimeMillis()
        // The feature is marked as used before the network call, so it counts even when the
        // request fails.
        createChatAndReplyUseCase.melnoMexManager.markFeatureAsUsed(AppFeature.COACH)
        val response = createChatAndReplyUseCase.repository.createChatAndReply(request)
        when (response) {
            is Response.Success -> {
                val data = response.data
                // Unlike requestDayInsight, the chat id is read null-safely here, so a null body
                // does not throw during logging.
                analyticsLogger.logCoachMessageSuccess(
                    source = source,
                    requestId = null,
                    chatId = data?.chat?.id,
                    selectedDay = sharedDataRepository.dailyrecordSelected.value,
                    requestStartedAtMs = requestStartedAt
                )
                val replies = data?.replies
                // If no replies arrive, only the chat id is stored and the cursor is cleared. The
                // loading message stays in the list.
                if (replies.isNullOrEmpty()) {
                    while (true) {
                        val prev = _uiState.value
                        if (_uiState.compareAndSet(
                                prev,
                                prev.copy(
                                    chatId = data?.chat?.id,
                                    chatCursor = null,
                                )
                            )
                        ) {
                            break
                        }
                    }
                    return
                }
                // Replies are mapped with addPastRecord false, unlike the day-insight path.
                val mappedMessages = ReplyResponse.mapReplyResponseToUIMessage(
                    replies.sortedBy { it.sendAt }, false, addPastRecord = false
                ).toMutableList()
                // A failure in this lookup is only printed and does not stop the replies from
                // being inserted.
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
                // The replies are skipped if the UI has moved to another non-null chat. data!! and
                // chat!! throw into the outer catch if the body or the chat is null.
                if (_uiStateHolder.value.chatId != data!!.chat!!.id && _uiStateHolder.value.chatId != null) return
                insertReplies(ArrayList(mappedMessages), data.chat?.id)
                sharedDataRepository.updatesChatMessages(
                    mappedMessages.toList(),
                    data.chat!!.id,
                    source ?: ""
                )
            }

            is Response.Error -> {
                response.failure.printStackTrace()
                // A cancelled request returns quietly, with no placeholder and no failure event.
                if (response.failure is CancellationException) return
                analyticsLogger.logCoachMessageFail(
                    source = source,
                    chatId = _uiStateHolder.value.chatId,
                    errorMessage = response.failure.message.toString()
                )
                // The placeholder carries the original request, so the message can be sent again
                // from the chat.
                addPlaceholder(
                    InsightsAction(request)
                )
                handleError(response.failure)
            }
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
        // Cancellation is rethrown before any logging or placeholder, so the coroutine still ends
        // as cancelled.
        if (ex is CancellationException) throw ex
        analyticsLogger.logCoachMessageFail(
            source = source,
            chatId = _uiStateHolder.value.chatId,
            errorMessage = ex.message.toString()
        )
        // Every other exception is handled like an error response: it is logged, a placeholder is
        // added, and it is passed to handleError.
        addPlaceholder(
            InsightsAction(request)
        )
        handleError(ex)
    }
}
