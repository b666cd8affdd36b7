/*
 * Records the given chat id, marks a new chat as loading, then runs chatSelection for it.
 */
package coach

import kotlinx.coroutines.flow.update

internal suspend fun CoachChatViewModel.updateChatId(chatId: Long) {
    uiState.update {
        it.copy(
            chatId = chatId,
            isLoadingNewChat = true
        )
    }
    chatSelection(chatId)
}
