/*
 * Strokes a path in one color with a width given in pixels; the card borders use it as their
 * behind-content draw step.
 */
package app.actions

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

fun DrawScope.BehindDrawer(
    path: Path,
    color: Color,
    strokeWidth: Float
) {
    drawPath(
        path = path,
        color = color,
        style = Stroke(width = strokeWidth)
    )
}
