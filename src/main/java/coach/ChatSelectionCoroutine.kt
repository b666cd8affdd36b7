/*
 * Switches the coach screen to a chat the user picked. It first logs a coachChangeChat analytics
 * event with the screen source and the chat id shown so far. It then marks the new chat as
 * loading. If that chat is in the loaded chat list, it runs chatSelection while closeAfterDelay
 * runs in a child coroutine, and it returns only after both finish.
 */
package coach

import android.os.Bundle
import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.Chat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update

internal suspend fun CoroutineScope.selectChat(viewModel: CoachChatViewModel, chat: Chat) {
    val analyticsLogger = viewModel.analyticsLogger
    val currentSource = viewModel.source
    // Read before the state update below, so the event carries the previous chat id rather than
    // the new one.
    val currentChatId = viewModel.uiStateHolder.value.chatId
    try {
        val bundle = Bundle().apply {
            if (currentSource != null) {
                putString("source", currentSource)
            }
            if (currentChatId != null) {
                putInt("chatID", currentChatId.toInt())
            }
        }
        Log.d("LogEvent", " ======= logging coachChangeChat ${bundle}  ==========")
        analyticsLogger.analytics().logEvent(bundle, "coachChangeChat")
    } catch (e: Exception) {
        e.printStackTrace()
    }

    val selectedChatId = chat.id
    viewModel.uiState.update {
        it.copy(
            chatId = selectedChatId,
            isLoadingNewChat = true
        )
    }
    // Returns early, with isLoadingNewChat left true and no selection run, when no chat list is
    // loaded or the chat is not in it.
    val allChats = viewModel.pendingActions.value ?: return
    val selectedChat = allChats.chats?.firstOrNull { it.id == chat.id } ?: return
    // async starts closeAfterDelay in this scope so it runs alongside chatSelection, and the await
    // at the end keeps the function suspended until it completes.
    val closeAfterDelayDeferred = async {
        viewModel.closeAfterDelay()
    }
    viewModel.chatSelection(selectedChat.id)
    closeAfterDelayDeferred.await()
}
