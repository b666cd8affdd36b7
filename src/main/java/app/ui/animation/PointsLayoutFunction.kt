package app.ui.animation

import p1.b_2
import kotlin.math.roundToInt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Constraints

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
                val scope = p0 as H1.X
                val measurable = p1 as H1.U_2
                val constraints = p2 as Constraints
                val points = action as List<*>
                val placeable = measurable.y(constraints.a)
                val flag = type
                val minX = 0
                if (!flag) {
                    points.size
                }
                // x and y of the offset are packed as float bits in one long
                val packedOffset = (points[0] as Offset).a
                // This centers the label on the point: an x of 100 with a label width of 40 gives
                // 80.
                val centeredX = (Float.fromBits((packedOffset shr 32).toInt())).roundToInt() - placeable.d / 2
                // A negative start is clamped to 0, so the label never begins left of the layout.
                val x = if (centeredX >= 0) centeredX else minX
                // This puts the label's bottom above the point, leaving a gap of scope.A0(5f).
                val y = (Float.fromBits((packedOffset and 0xffffffffL).toInt())).roundToInt() - placeable.e - scope.A0(5f)
                val width = placeable.d
                val height = placeable.e
                val placement = PlaceableOffsetLambda(placeable, x, y, 3)
                scope.B0(width, height, xk.x_2.d, placement)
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
                val color = (M0.s0_2.a.current as M0.r0_2).a
                val onClick = action as Function0<*>
                val flag = type
                // The remembered value is rebuilt only when an input changed. Otherwise the stored
                // value is reused.
                val remembered = remember(color, onClick, flag) {
                    M0.f_2(color, onClick, flag)
                }
                val result = n1.i_2.f(modifier, remembered as Function1<*, *>)
                return result
    }
}
