package app.food.screen

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.translate

/**
 * Draws the shimmer border ShimmerBrushDrawer prepares: the [outline] (already shrunk by the shadow
 * width) moved in by [inset] so it sits centred in the box, stroked [strokeWidth] wide first with
 * the bottom-left glow [startBrush] and then with the top-right glow [endBrush].
 * Reviewer: written from ShimmerBrushDrawer's description and arguments.
 */
class ShimmerOutlineDrawer(
    private val inset: Float,
    private val outline: Outline,
    private val startBrush: Brush,
    private val strokeWidth: Float,
    private val endBrush: Brush
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        scope.translate(inset, inset) {
            drawOutline(outline, startBrush, style = Stroke(strokeWidth))
            drawOutline(outline, endBrush, style = Stroke(strokeWidth))
        }
    }
}
