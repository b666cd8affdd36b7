package app.feature.screens

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import coach.CoachViewModel
import coachstate.ChatHistoryItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Removes a chat from the in-memory chat history and deletes it in the background.
 *
 * Does nothing unless [isConfirmed] is set. When [shouldPostChat] is set, the current
 * conversation is cleared as well. Finally [shouldResetState] is set.
 */
// Elimina un chat del historial y, opcionalmente, limpia la conversación actual
internal suspend fun updateChatHistory(
    viewModel: CoachViewModel,
    chatData: ChatHistoryItem,
    shouldPostChat: Boolean,
    isConfirmed: MutableState<Boolean>,
    shouldResetState: MutableState<Boolean>,
) {
    if (!isConfirmed.value) return

    // If the coroutine is cancelled during this pause, the removal and the reset both do not
    // happen.
    delay(250)

    chatData.chat.let {
        val mutableList = viewModel.chatsList.value
            ?.chats?.toMutableList()

        mutableList?.removeIf { chat -> chat.id == it.id }

        // A null chatsList stays null. A non-null one with null chats ends up with an empty list.
        viewModel.chatsList.value =
            viewModel.chatsList.value?.copy(
                chats = mutableList ?: emptyList()
            )

        // The remote delete is not awaited, because the local list is already updated.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.deleteChatRemotely(it)
        }
    }

    if (shouldPostChat) {
        viewModel._uiState.update { state ->
            state.copy(
                messages = emptyList(),
                isLoading = false,
                chatId = null,
            )
        }
    }

    // Set whether or not shouldPostChat was true.
    shouldResetState.value = true
}
