/*
 * Records the node's window bounds, clipped by its ancestors and rounded to whole pixels, into
 * slot 0 of the given array, overwriting the previous value on each call.
 */
package app.actions

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.unit.IntRect
import kotlin.math.roundToInt

class ThreeDotsBoundsCapture(
    private val threeDotsAnchorBoundsRef: Array<IntRect?>,
) :  (LayoutCoordinates) -> Unit {
    override fun invoke(coords: LayoutCoordinates) {
        val rect = coords.boundsInWindow(clipBounds = true)
        threeDotsAnchorBoundsRef[0] = IntRect(
            left = rect.left.roundToInt(),
            top = rect.top.roundToInt(),
            right = rect.right.roundToInt(),
            bottom = rect.bottom.roundToInt()
        )
    }
}
