/*
 * Loads the next page of coach chats using the cursor held in pendingActions. It appends the
 * results to the existing list and stores the returned cursor for the following call. A null
 * cursor, or no pendingActions at all, stops paging without a request.
 */
package coach

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import app.analytics.AnalyticsLogger

internal suspend fun CoachChatViewModel.fetchMoreChats() {
    if (pendingActions.value?.cursor == null) return

    val nextCursor = pendingActions.value?.cursor
    val response = getChatMessagesUseCase.repository.fetchChats(nextCursor)

    when (response) {
        is Response.Success -> {
            // A non-empty page, or null data, is appended. Null data adds nothing and sets the
            // cursor to null, which makes later calls return early.
            if (response.data?.chats?.isEmpty() == true) {
                hasNoMoreChats = true
                return
            }
            isChatOpen = false
            AnalyticsLogger.log(
                "GET ALL CHATS ",
                response.data?.toString(),
                "APP_COACH"
            )

            val currentChats = pendingActions.value!!.chats + (response.data?.chats ?: emptyList())
            val currentCursor = response.data?.cursor

            pendingActions.value = pendingActions.value?.copy(
                chats = currentChats,
                cursor = currentCursor
            )
        }

        is Response.Error -> {
            handleError(response.failure)
            response.failure.printStackTrace()
        }
    }
}

/**
 * Wraps fetchMoreChats as a block to be launched on a CoroutineScope.
 */
fun FetchChatsCoroutine(viewModel: CoachChatViewModel, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { viewModel.fetchMoreChats() }
