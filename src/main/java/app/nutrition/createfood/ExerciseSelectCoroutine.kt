package app.nutrition.createfood

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import kotlinx.coroutines.CoroutineScope

/**
 * The focused field's last known rect is scrolled into view; the rect is read when the coroutine
 * runs.
 */
fun ExerciseSelectCoroutine(
    density: Float,
    bringIntoViewRequester: BringIntoViewRequester,
    rect: MutableState<Rect?>
): suspend CoroutineScope.() -> Unit = {
    bringIntoViewRequester.bringIntoView(rect.value)
}
