/*
 * Places a popup from the fixed rectangle passed at construction, not from the anchorBounds
 * Compose supplies: it starts at the rectangle's left edge, raised above its top by
 * verticalMargin, then is kept at least horizontalMargin away from every window edge.
 */
package progress.photo

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider
import kotlin.math.min

class AnchorPopupPositioner(
    private val anchorOffset: Rect,
    private val verticalMargin: Float,
    private val horizontalMargin: Float
) : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        // verticalMargin is subtracted from the anchor's top
        var baseX = anchorOffset.left
        var baseY = anchorOffset.top - verticalMargin

        // Keep at least the margin from the left and top edges
        val safeMargin = horizontalMargin
        baseX = maxOf(baseX, safeMargin)
        // horizontalMargin is the minimum on both axes; for example, top 10 with verticalMargin 24
        // gives -14, which is raised to a margin of 16.
        baseY = maxOf(baseY, safeMargin)

        // Keep the popup inside the window
        val maxX = windowSize.width - popupContentSize.width - safeMargin
        val maxY = windowSize.height - popupContentSize.height - safeMargin
        // The lower bounds apply first, so when the popup plus its margins is larger than the
        // window, these upper bounds win and the offset can drop below the margin.
        baseX = min(baseX, maxX)
        baseY = min(baseY, maxY)

        return IntOffset(baseX.toInt(), baseY.toInt())
    }
}
