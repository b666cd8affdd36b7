/*
 * Sets the chat screen state to closed, suspends for 800 ms, then returns true.
 */
package coach

import coach.chat.ui.ScreenState
import kotlinx.coroutines.delay

suspend fun CoachChatViewModel.closeAfterDelay(): Boolean {
    _screenState.value = ScreenState.CLOSED
    delay(800)
    return true
}
