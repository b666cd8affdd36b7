/*
 * Places a popup at one fixed offset and ignores the anchor, window size, layout direction and
 * content size, so the popup is neither mirrored for right-to-left nor kept inside the window.
 */
package app.plan2

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

class FixedPositionProvider(
    val offset: IntOffset,
) : PopupPositionProvider {

    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize,
    ): IntOffset = offset
}
