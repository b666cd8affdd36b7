package coach

import coach.chat.ui.ChatItem
import java.util.UUID

/**
 * The like / dislike row under the coach's answer in the chat list. Tapping dislike
 * (ScreenActionRunner 14) puts a copy with [isDisliked] in its place through
 * CoachChatViewModel.replaceActionHandler (the same [id]) and logs the feedback, but only while
 * neither was chosen yet.
 */
data class LikeAndDislikeState(
    override val id: String = UUID.randomUUID().toString(),
    val isLiked: Boolean = false,
    val isDisliked: Boolean = false,
) : ChatItem()
