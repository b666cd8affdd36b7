/*
 * When no notification is showing, marks the card visible and scaling, waits for duration, then
 * hides the meal card.
 */
package app.ui.compose2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun CardVisibilityEffect(
    showNotification: Boolean,
    duration: Long,
    isCardMealVisible: MutableState<Boolean>,
    isCardVisible: MutableState<Boolean>,
    scaleIsChanging: MutableState<Boolean>
) {
    if (!showNotification) {
        isCardVisible.value = true
        scaleIsChanging.value = true
        delay(duration)
        isCardMealVisible.value = false
    }
}
