@file:JvmName("PopupGestureDetector")

package app.progress.actions

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Runs [gesture] for every pointer gesture in this pointer input scope, one gesture at a time:
 * PopupGesture.run waits for the first down and returns once no pointer is pressed any more.
 * guess: the minified call l0.m_2.o(scope, block, continuation) that SwipePointerHandler made is
 * awaitEachGesture (three arguments, a gesture block per press).
 */
internal suspend fun PointerInputScope.trackPopupGesture(gesture: PopupGesture) {
    awaitEachGesture {
        with(gesture) { run() }
    }
}
