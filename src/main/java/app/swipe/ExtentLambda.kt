/*
 * Supplies one of two values from the list's layout info, picked by variant; the result is typed
 * Any, so callers cast it.
 */
package app.swipe

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.LazyListState

class ExtentLambda(
    private val state: LazyListState,
    private val variant: Int,
) : () -> Any {
    override fun invoke(): Any {
        // Example for variant 0: a vertical viewport 1200 px high gives 60f. Any other variant
        // returns the orientation.
        return when (variant) {
            // 5% of the viewport along the scroll axis
            0 -> with(state.layoutInfo) {
                when (orientation) {
                    Orientation.Vertical -> viewportSize.height
                    Orientation.Horizontal -> viewportSize.width
                }
            } * 0.05f

            else -> state.layoutInfo.orientation
        }
    }
}
