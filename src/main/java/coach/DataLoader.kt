/*
 * Fetches chats through the chat-message use case with a null argument, then stores them in
 * pendingActions or passes the failure to handleError.
 */
package coach

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

class DataLoader(private val viewModel: CoachChatViewModel) {
    suspend fun load() {
        when (val result = viewModel.getChatMessagesUseCase.repository.fetchChats(null)) {
            is Response.Success -> viewModel.pendingActions.value = result.data
            is Response.Error -> {
                viewModel.handleError(result.failure)
                result.failure.printStackTrace()
            }
        }
    }
}
