/*
 * Sends one coach chat request and turns its reply into chat UI state. send first shows a single
 * loading message, marks the coach feature used and calls createChatAndReply. A failure logs
 * analytics, adds an insights placeholder and goes to handleError, while a success logs timing,
 * then sorts, maps and inserts the replies. The view model holds the shared state: uiState carries
 * the chat id and loading flag, and the same reply list goes to both insertReplies and the shared
 * data repository.
 */
package coach

import coach.chat.ui.ChatBlockMessage
import coach.chat.ui.GeminiBasicText
import coach.chat.ui.GeminiLoadingMessage
import coach.chat.ui.InsightsAction
import coach.chat.ui.TextAlignment
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.CreateChatAndReplyRequest
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.ReplyResponse
import melnomex.AppFeature
import kotlinx.coroutines.flow.update
import app.meal.sync.SortKeyComparator
import java.util.UUID
import java.util.concurrent.CancellationException

class SendChatMessage(
    private val viewModel: CoachChatViewModel,
    private val request: CreateChatAndReplyRequest
) {

    suspend fun send() {
        try {
            // Recorded before the loading state, so the view model holds this request even if the
            // call later fails.
            viewModel.lastChatRequest = request
            val loadingId = UUID.randomUUID().toString()
            viewModel.uiState.update {
                // Replaces the whole message list with one loading bubble under a fresh id and
                // clears any earlier error flag.
                it.copy(messages = listOf(GeminiLoadingMessage(loadingId, 2, 20)), isLoadingNewResponse = true, hasError = false)
            }




            viewModel.needsRefresh = true

            // Taken before the network call, so logChatReplyReceived receives the request's start
            // time.
            val startTime = System.currentTimeMillis()

            // Lanzamos request y response
            viewModel.coachRepository.melnoMexManager.markFeatureAsUsed(AppFeature.COACH)
            val response =
                viewModel.coachRepository.repository.createChatAndReply(request)

            when (response) {
                is Response.Error -> {
                    response.failure.printStackTrace()
                    // A cancelled request returns here, after the stack trace but before
                    // analytics, the placeholder or error handling.
                    if (response.failure is CancellationException) return
                    viewModel.analyticsLogger.logChatReplyError(
                        viewModel.source,
                        viewModel.uiStateHolder.value.chatId,
                        response.failure.message.toString()
                    )
                    viewModel.addPlaceholder(InsightsAction(request))
                    viewModel.handleError(response.failure)
                }

                is Response.Success -> {
                    viewModel.analyticsLogger.logChatReplyReceived(
                        viewModel.source,
                        null,
                        response.data?.chat?.id,
                        viewModel.sharedDataRepository.dailyrecordSelected.value,
                        startTime
                    )


                    val coachMessages = response.data?.replies

                    // Null or empty replies end loading and store whatever chat id came back, but
                    // insert no messages.
                    if (coachMessages.isNullOrEmpty()) {
                        viewModel.uiState.update { currentState ->
                            currentState.copy(isLoadingNewResponse = false, chatId = response.data?.chat?.id)
                        }
                        return
                    }

                    val messages = coachMessages.toMutableList().sortedWith(SortKeyComparator(25))

                    val replies = ReplyResponse.mapReplyResponseToUIMessage(messages, false).toMutableList()

                    // Builds a copy of the first block's items with its first basic text centered
                    if (viewModel.source == "forYou") {
                        try {
                            val blockMessage = replies.firstOrNull { it is ChatBlockMessage } as? ChatBlockMessage
                            val items = blockMessage?.items
                            if (items != null) {
                                val index = items.indexOfFirst { it is GeminiBasicText }
                                if (index != -1) {
                                    val updatedItems = items.toMutableList()
                                    updatedItems[index] =
                                        (updatedItems[index] as GeminiBasicText).copy(alignment = TextAlignment.CENTRAL)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // A reply for another chat is dropped: with chatId "a" in state and "b" in the
                    // response, send returns before touching state, while with no chatId yet it
                    // continues.
                    if (viewModel.uiStateHolder.value.chatId != null &&
                        viewModel.uiStateHolder.value.chatId != response.data!!.chat!!.id) {
                        return

                    }

                    viewModel.uiState.update { currentState ->
                        currentState.copy(chatId = response.data!!.chat!!.id)
                    }

                    // The prepared replies are copied once, and that list feeds both insertReplies
                    // and the shared repository, which gets an empty source when source is null.
                    val savedReplies = ArrayList(viewModel.prepareReplies(replies))
                    viewModel.insertReplies(savedReplies, null)

                    viewModel.sharedDataRepository.updatesChatMessages(
                        savedReplies.toList(),
                        response.data!!.chat!!.id,
                        viewModel.source ?: ""
                    )

                }
            }

        } catch (e: Exception) {
            // Any exception, including one from a null chat in the !! accesses, ends send silently
            // here.
            return
        }
    }

}
