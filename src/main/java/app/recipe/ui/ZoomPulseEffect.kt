package app.recipe.ui

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.ui.geometry.Rect
import kotlinx.coroutines.CoroutineScope

/**
 * The focused field's rect, read once by the caller, is scrolled into view.
 */
fun ZoomPulseEffect(
    rect: Rect,
    density: Float,
    bringIntoViewRequester: BringIntoViewRequester
): suspend CoroutineScope.() -> Unit = {
    bringIntoViewRequester.bringIntoView(rect)
}
