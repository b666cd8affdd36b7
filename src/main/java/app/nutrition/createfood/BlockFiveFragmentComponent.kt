package app.nutrition.createfood

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import kotlinx.coroutines.CoroutineScope

/**
 * NutrientFocusHandler's kind-1 coroutine: scrolls the focused field's last known rect into view,
 * reading the rect when it runs (like ExerciseSelectCoroutine for kind 0).
 * Guess from the caller: it is launched with the same arguments as kind 0's coroutine.
 */
fun BlockFiveFragmentComponent(
    density: Float,
    bringIntoViewRequester: BringIntoViewRequester,
    rect: MutableState<Rect?>
): suspend CoroutineScope.() -> Unit = {
    bringIntoViewRequester.bringIntoView(rect.value)
}
