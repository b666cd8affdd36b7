package coach.chat.ui

import android.net.Uri
import retry.RetryAction

/**
 * rateLimitedReached and coachChatMaxImageLimit have no defaults, so every construction must
 * supply them, while copy() carries them over.
 */
data class ChatUiState(
    val messages: List<@JvmSuppressWildcards ChatItem> = emptyList(),
    val isLoadingNewChat: Boolean = false,
    val isLoadingMore: Boolean = false,
    val isLoadingNewResponse: Boolean = false,
    val textFieldValue: String = "",
    val photos: List<Uri> = emptyList(),
    val photoSelected: Uri? = null,
    val photoId: String = "",
    val isRendering: Boolean = false,
    val chatId: Long? = null,
    val chatCursor: String? = null,
    val isSuggestionsVisible: Boolean = false,
    val isSuggestionsSet: Boolean = false,
    val coachLastAction: RetryAction? = null,
    val isKeyboardOpen: Boolean = false,
    val rateLimitedReached : Long?,
    val coachChatMaxImageLimit : Int,
    /** A request to the coach is running (set again by the retry button). */
    val isLoading: Boolean = false,
    /** The last request failed; cleared when it is retried. */
    val hasError: Boolean = false,
    /** The list is scrolled to its last item (SendMessageCoroutine clears it when the user sends). */
    val isUserAtBottom: Boolean = true,
    /** The list should scroll to the newest item once (set when the user sends a message). */
    val triggerAutoScroll: Boolean = false,
)
