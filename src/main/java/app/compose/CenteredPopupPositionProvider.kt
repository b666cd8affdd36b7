/*
 * Places a popup so that its centre falls one third of the way in from the bottom-right corner of
 * the rectangle given to the constructor. Because of `this.`, that stored rectangle is used, not
 * the `anchorBounds` parameter Compose passes in.
 */
package app.compose

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

class CenteredPopupPositionProvider(private val anchorBounds: IntRect) : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        // Centrar horizontalmente y verticalmente
        val centeredX = this.anchorBounds.right - this.anchorBounds.width / 3
        val centeredY = this.anchorBounds.bottom - this.anchorBounds.height / 3

        return IntOffset(
            centeredX - popupContentSize.width / 2,
            centeredY - popupContentSize.height / 2
        )
    }
}
