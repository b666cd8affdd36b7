/*
 * Returns how far the first list item has scrolled, as a 0 to 1 fraction of viewportSize, or 1
 * once a later item is first visible. Both kinds compute the same value.
 */
package app.recipe.ui

import androidx.compose.foundation.lazy.LazyListState

class ScrollFractionProvider(
  private val lazyState: LazyListState,
  private val viewportSize: Float,
  private val kind: Int
) : () -> Float {
  override operator fun invoke(): Float {
    return when (kind) {
      0 -> {
        if (lazyState.firstVisibleItemIndex <= 0) {
          (lazyState.firstVisibleItemScrollOffset / viewportSize).coerceIn(0.0f, 1.0f)
        } else {
          1.0f
        }
      }
      else -> {
        if (lazyState.firstVisibleItemIndex <= 0) {
          (lazyState.firstVisibleItemScrollOffset / viewportSize).coerceIn(0.0f, 1.0f)
        } else {
          1.0f
        }
      }
    }
  }
}
