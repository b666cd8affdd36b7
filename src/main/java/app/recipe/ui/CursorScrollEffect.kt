/*
 * Runs as a suspend effect body that moves a vertical ScrollState so the text cursor stays on
 * screen. It takes the cursor rectangle for the selection end from the text layout, extends its
 * bottom by cursorOffset, and compares it with the visible window.
 */
package app.recipe.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.CoroutineScope

class CursorScrollEffect(
  private val textLayout: TextLayoutResult?,
  private val scrollState: ScrollState,
  private val cursorOffset: Float,
  private val eventText: MutableState<TextFieldValue>
) : suspend (CoroutineScope) -> Unit {

  // Scrolls just enough to keep the cursor inside the visible area
  override suspend fun invoke(scope: CoroutineScope) {
    val layoutResult = textLayout ?: return
    if (scrollState.viewportSize == 0) {
      return
    }
    val cursorRect = layoutResult.getCursorRect(
      eventText.value.selection.end.coerceIn(0, layoutResult.layoutInput.text.length)
    )
    val cursorBottom = cursorRect.bottom + cursorOffset
    val visibleTop = scrollState.value.toFloat()
    val visibleBottom = scrollState.viewportSize + visibleTop
    if (cursorRect.top < visibleTop) {
      scrollState.scrollTo(cursorRect.top.toInt())
    } else if (cursorBottom > visibleBottom) {
      // Example: cursor bottom 900 with viewport 400 at value 300 scrolls to 500.
      scrollState.scrollTo((cursorBottom - scrollState.viewportSize).toInt())
    }
  }
}
