/*
 * When the chat has at least one message, animates the list forward by 1000 pixels over 300 ms
 * with FastOutSlowIn easing; an empty message list leaves scrolling untouched.
 */
package app.feature.screens

import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.foundation.gestures.animateScrollBy
import coach.chat.ui.ChatUiState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

internal suspend fun animateIfNotEmptyContinuation(listState: LazyListState, messages: MutableState<ChatUiState>) {
    if (messages.value.messages.size - 1 >= 0) {
        val spec = tween<Float>(300, easing = FastOutSlowInEasing)
        listState.animateScrollBy(1000.0f, spec)
    }
}
