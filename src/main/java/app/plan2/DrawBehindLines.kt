/*
 * Supplies a draw-behind callback that paints two bars, each barWidth wide and as tall as the
 * drawn area, each overlapping the content by inset.
 */
package app.plan2

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope

/** Draws a full-height bar at the start edge and another at the end edge. */
class DrawBehindLines(
    val startBrush: Brush,
    val barWidth: Float,
    val inset: Float,
    val endBrush: Brush,
) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        // The bar starts at -barWidth + inset, so with barWidth 4 and inset 1 it spans x from -3
        // to 1.
        drawScope.drawRect(
            startBrush,
            Offset(-barWidth + inset, 0.0f),
            Size(barWidth, drawScope.size.height),
        )
        // This bar begins inset before the right edge and extends barWidth past it.
        drawScope.drawRect(
            endBrush,
            Offset(drawScope.size.width - inset, 0.0f),
            Size(barWidth, drawScope.size.height),
        )
    }
}
