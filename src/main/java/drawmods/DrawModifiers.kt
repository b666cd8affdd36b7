package drawmods

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** Draw modifiers as glide.ComposeUtils' hand-driven composables call them: the modifier first, dp as Float. */
object DrawModifiers {

    /** Modifier.drawWithContent(onDraw), [onDraw] given the ContentDrawScope. */
    @JvmStatic
    fun drawWithContent(modifier: Modifier, onDraw: (Any?) -> Unit): Modifier =
        modifier.drawWithContent { onDraw(this) }

    /**
     * Modifier.shadow(elevation, shape, ambientColor, spotColor) in the form of its default stub: a set
     * bit of [defaults] means that argument was not given (bit 1 shape, bit 3 ambientColor, bit 4
     * spotColor; clip, bit 2, follows the elevation as in Compose).
     */
    @JvmStatic
    fun shadow(modifier: Modifier, elevation: Float, shape: Shape?, ambientColor: Long, spotColor: Long,
               defaults: Int): Modifier {
        fun given(bit: Int) = defaults and (1 shl bit) == 0
        val shadowShape = if (given(1) && shape != null) shape else RectangleShape
        return modifier.shadow(
            elevation = elevation.dp,
            shape = shadowShape,
            clip = elevation > 0f,
            ambientColor = if (given(3)) Color(ambientColor.toULong()) else androidx.compose.ui.graphics.DefaultShadowColor,
            spotColor = if (given(4)) Color(spotColor.toULong()) else androidx.compose.ui.graphics.DefaultShadowColor,
        )
    }

    /** Modifier.blur(radius.dp, BlurredEdgeTreatment(shape)): a null shape blurs past the bounds (Unbounded). */
    @JvmStatic
    fun blur(modifier: Modifier, radius: Float, shape: Shape?): Modifier =
        modifier.blur(radius.dp, BlurredEdgeTreatment(shape))
}
