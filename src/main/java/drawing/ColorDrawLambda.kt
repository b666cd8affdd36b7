package drawing

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Draw block in one colour, picked by [kind]. NutrientGoalSelector builds it as
 * ColorDrawLambda(handleColor, 7) for compose foundation's text-selection handle modifier
 * (the handle colour from LocalTextSelectionColors, drawn behind the content).
 *
 * Guess (Reviewer): kind 7 is the selection handle teardrop: a filled circle filling the
 * width plus the square quarter that points at the text (top-left), as foundation draws it.
 * Any other kind fills the whole area with the colour.
 */
class ColorDrawLambda(private val color: Color, private val kind: Int) : (DrawScope) -> Unit {

    override fun invoke(scope: DrawScope) {
        with(scope) {
            when (kind) {
                7 -> {
                    val radius = size.width / 2f
                    drawCircle(color = color, radius = radius, center = Offset(radius, radius))
                    drawRect(color = color, topLeft = Offset.Zero, size = Size(radius, radius))
                }
                else -> drawRect(color = color)
            }
        }
    }
}
