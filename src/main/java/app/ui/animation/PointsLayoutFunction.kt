package app.ui.animation

import kotlin.math.roundToInt
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.scale

/**
 * Two lambdas in one class, chosen by [kind]: 0 lays out a label above the first point (invoke),
 * anything else builds a remembered draw modifier (drawModifier).
 */
public class PointsLayoutFunction private constructor(
    @JvmField public val kind: Int,
    @JvmField public val type: Boolean,
    @JvmField public val action: Any?
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Kind 1, the draw-modifier branch. helper is cast back to Function0 in invoke.
     */
    public constructor(helper: Function0<*>, flag: Boolean) : this(1, flag, helper)
    /**
     * Kind 0, the label-layout branch. helper must be a non-empty list whose first item is a b_2,
     * or points[0] throws.
     */
    public constructor(flag: Boolean, helper: List<*>) : this(0, flag, helper)

    public override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val scope = p0 as MeasureScope
                val measurable = p1 as Measurable
                val constraints = p2 as Constraints
                val points = action as List<*>
                val placeable = measurable.measure(constraints)
                val flag = type
                val minX = 0
                if (!flag) {
                    points.size
                }
                // x and y of the offset are packed as float bits in one long
                val packedOffset = points[0] as Offset
                // This centers the label on the point: an x of 100 with a label width of 40 gives
                // 80.
                val centeredX = packedOffset.x.roundToInt() - placeable.width / 2
                // A negative start is clamped to 0, so the label never begins left of the layout.
                val x = if (centeredX >= 0) centeredX else minX
                // This puts the label's bottom above the point, leaving a gap of scope.A0(5f).
                val y = packedOffset.y.roundToInt() - placeable.height - with(scope) { 5.dp.roundToPx() }
                val width = placeable.width
                val height = placeable.height
                // PlaceableOffsetLambda(placeable, x, y, 3): places the label at (x, y).
                scope.layout(width, height, emptyMap()) { placeable.place(x, y) }
            }
            // Kind 1 is a composed modifier: see drawModifier.
            else -> throw IllegalStateException("kind $kind is composed through drawModifier")
        }
    }

    /**
     * Kind 1: the remembered draw modifier, rebuilt when the colour, the action or the flag
     * changes.
     */
    @Composable
    public fun drawModifier(modifier: Modifier): Modifier {
                // Compose foundation's own drawSelectionHandle(iconVisible, isLeft): M0.f_2 is its
                // internal draw-with-cache block (n1.i_2.f = drawWithCache), redone in selectionHandleDrawer.
                val color = LocalTextSelectionColors.current.handleColor
                val onClick = action as Function0<*>
                val flag = type
                // The remembered value is rebuilt only when an input changed. Otherwise the stored
                // value is reused.
                val remembered = remember(color, onClick, flag) {
                    selectionHandleDrawer(color, onClick, flag)
                }
                val result = modifier.drawWithCache(remembered)
                return result
    }

    /**
     * The draw-with-cache block of foundation's drawSelectionHandle, written with public API: the
     * handle is a circle of half the width with its top-left quadrant filled square (the corner
     * points at the text), tinted [color], mirrored for a left handle ([isLeft]); nothing is drawn
     * while [iconVisible] answers false.
     */
    private fun selectionHandleDrawer(
        color: Color,
        iconVisible: Function0<*>,
        isLeft: Boolean
    ): CacheDrawScope.() -> DrawResult = {
        val radius = size.width / 2f
        onDrawWithContent {
            drawContent()
            if (iconVisible() == true) {
                scale(scaleX = if (isLeft) -1f else 1f, scaleY = 1f) {
                    drawCircle(color, radius, Offset(radius, radius))
                    drawRect(color, Offset.Zero, Size(radius, radius))
                }
            }
        }
    }
}
