/*
 * Loads the page of messages at the stored chatCursor for the current chat and places it ahead of
 * the messages already shown. isLoadingNewResponse stays true while the request runs.
 */
package coach

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.ReplyResponse
import kotlinx.coroutines.flow.update

internal suspend fun CoachChatViewModel.fetchMessages() {
    uiState.update {
        it.copy(isLoadingNewResponse = true)
    }
    try {
        // The !! throws when no chat is selected, and the finally block still clears the loading
        // flag.
        val remainingChatId = uiState.value.chatId!!
        val chatCursor = uiState.value.chatCursor
        val response = chatMessagesUseCase.repository.getChatMessages(remainingChatId, chatCursor)
        when (response) {
            is Response.Success -> {
                // Sorting by createdAt puts the page oldest first. For example, a page [t3, t1]
                // becomes [t1, t3] and is placed before the existing [t5].
                val newMessages = ReplyResponse.mapReplyResponseToUIMessage(
                    response.data?.messages?.sortedBy { it.createdAt } ?: emptyList(),
                    addSuggestedQuestion = true,
                    isFromHistory = false
                ).toMutableList()
                uiState.update {
                    it.copy(
                        messages = newMessages + it.messages,
                        chatCursor = response.data?.cursor
                    )
                }
            }

            is Response.Error -> {
                response.failure.printStackTrace()
            }
        }
    } finally {
        // Runs on success, error and exception alike, so the loading indicator is always cleared.
        uiState.update {
            it.copy(isLoadingNewResponse = false)
        }
    }
}
