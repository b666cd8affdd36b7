package app.feature.screens

import androidx.compose.animation.core.tween
import animation.Easings
import coach.chat.ui.ChatUiState
import listscroll.ListScrollState
import scrolling.PointerInputUtils
import state.MutableValue

internal suspend fun animateIfNotEmptyContinuation(listState: ListScrollState, messages: MutableValue<ChatUiState>) {
    // Equivalent to a non-empty check, because size 0 gives -1.
    if (messages.value.messages.size - 1 >= 0) {
        val spec = tween<Float>(300, easing = Easings.standardEasing)
        // Scrolls a fixed 1000 px over 300 ms rather than a distance computed from the list.
        PointerInputUtils.animateScrollBy(listState, 1000.0f, spec)
    }
}
