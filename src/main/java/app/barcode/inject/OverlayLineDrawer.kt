/*
 * Draw callback that clears a rounded rectangle matching the scan window, leaving a see-through
 * hole in the overlay background. It reads the window height and the container width from the
 * shared Dp states at draw time, so Compose redraws it whenever they change.
 */
package app.barcode.inject

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class OverlayLineDrawer(
    private val startOffset: MutableState<Dp>,
    private val endOffset: MutableState<Dp>,
    private val verticalPadding: Float,
    private val tag: String,
    private val lineWidth: Float,
) : Function1<DrawScope, Unit> {
    override fun invoke(drawBehind: DrawScope) {
        with(drawBehind) {
            val offsetPx = startOffset.value.toPx()
            // Same width as the bordered box, the container width less 40 dp; for example, 400
            // gives 360 dp before conversion to pixels.
            val sizePx = (endOffset.value.value - 40).dp.toPx()
            val offsetHorizontal = (size.width - sizePx) / 2
            // Centres the rectangle vertically; the top is then raised by verticalPadding to match
            // the box's upward offset.
            val offsetVertical = (size.height - offsetPx) / 2
            val paddingPx = verticalPadding.dp.toPx()
            val cornerRadiusPx = lineWidth.dp.toPx()
            // For this tag value the rectangle is drawn without a blend mode. Any other tag uses
            // BlendMode.Clear, which erases what is already drawn inside it, the background colour
            // included.
            if (tag == "5opwhor0jPbkIyBN1HYumTdfxIe2") {
                drawRoundRect(
                    color = androidx.compose.ui.graphics.Color.Transparent,
                    topLeft = Offset(x = offsetHorizontal, y = offsetVertical - paddingPx),
                    size = Size(width = sizePx, height = offsetPx),
                    cornerRadius = CornerRadius(x = cornerRadiusPx, y = cornerRadiusPx)
                )
            } else {
                drawRoundRect(
                    color = androidx.compose.ui.graphics.Color.Transparent,
                    topLeft = Offset(x = offsetHorizontal, y = offsetVertical - paddingPx),
                    size = Size(width = sizePx, height = offsetPx),
                    cornerRadius = CornerRadius(x = cornerRadiusPx, y = cornerRadiusPx),
                    blendMode = BlendMode.Clear
                )
            }
        }
    }
}
