package shapes

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path

/**
 * The small triangle under a score legend label, pointing down from the label's box to the bar
 * below, filled with the box's colour; [modifier] gives its size (helpers.ComposeUtilsKt's
 * ScoreLegendItem).
 * Reviewer (s10m2): the downward point is read from the name and its place under the label box.
 */
@Composable
fun PointerTriangle(modifier: Modifier, color: Color) {
    Canvas(modifier) {
        val path = Path().apply {
            moveTo(0f, 0f)
            lineTo(size.width, 0f)
            lineTo(size.width / 2f, size.height)
            close()
        }
        drawPath(path, color)
    }
}
