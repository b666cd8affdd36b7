/*
 * Draws one shape into a Compose DrawScope chosen by classId: kinds 0 and 1 fill the same rounded
 * bar with the bar colour, and any other kind strokes a ring with the ring colour.
 */
package app.ui.compose2

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import app.healthconnect.ResourceProvider
import utils.ViewUtils

/** Canvas drawing block; [classId] selects the shape. */
class CanvasDrawLambda(val resources: ResourceProvider, val classId: Int) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        when (classId) {
            0 -> {
                val path = Path()
                // The bar is 35 dp wide and 5 dp tall and starts 17.5 dp left of the origin, so it
                // is centred on x = 0 and extends downward from y = 0; its corner radius of 8 is
                // in raw pixels.
                val rect = Rect(
                    Offset(-ViewUtils.dpToPxFloat(17.5f), 0.0f),
                    Size(ViewUtils.dpToPxFloat(35.0f), ViewUtils.dpToPxFloat(5.0f))
                )
                path.addRoundRect(RoundRect(rect, CornerRadius(8.0f, 8.0f)))
                drawScope.drawPath(path, resources.barColor)
            }
            1 -> {
                val path = Path()
                val rect = Rect(
                    Offset(-ViewUtils.dpToPxFloat(17.5f), 0.0f),
                    Size(ViewUtils.dpToPxFloat(35.0f), ViewUtils.dpToPxFloat(5.0f))
                )
                path.addRoundRect(RoundRect(rect, CornerRadius(8.0f, 8.0f)))
                drawScope.drawPath(path, resources.barColor)
            }
            else -> {
                val radius = ViewUtils.dpToPxFloat(8.0f)
                // No center is given, so the 8 dp ring is centred in the draw area; the stroke
                // width of 4 is in raw pixels.
                drawScope.drawCircle(resources.ringColor, radius, style = Stroke(width = 4.0f))
            }
        }
    }
}
