/*
 * Packs a long value with a kind number into a one-argument function that serves as a draw
 * callback, a preferences writer or a value supplier. Kinds 0, 1, 2, 6 and the fallback branch
 * treat the input as a DrawScope and pass value to their drawing calls. Kind 4 writes value into
 * MutablePreferences, kind 5 returns value unchanged, and kinds 3, 7 and 8 throw. The one-argument
 * constructor defaults the kind to 6.
 */
package app.ui.compose

import android.graphics.DashPathEffect
import P0.g4_2
import l0.x1_2
import kotlin.Function1
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.datastore.preferences.core.MutablePreferences

class DrawingFunction @JvmOverloads constructor(
    @JvmField val `value`: Long,
    @JvmField val `arity`: Int = 6
) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        return when (arity) {
            0     -> {
                // Dashed rounded border, inset by half the stroke width
                val scope = input as DrawScope
                val strokeWidth = scope.o0(1)
                val cornerSize = scope.o0(16)
                val dashLength = scope.o0(10)
                val gapLength = scope.o0(5)
                val inset = strokeWidth / 2
                val width = Float.fromBits((scope.g() shr 32).toInt()) - inset
                val height = Float.fromBits((scope.g() and 0xffffffffL).toInt()) - inset
                // Offsets and sizes pack two float bit patterns into one long
                val topLeft = (inset.toRawBits().toLong() shl 32) or (inset.toRawBits().toLong() and 0xffffffffL)
                // The inset is taken off twice, once from the far edge above and again here, so
                // the rectangle loses a full stroke width. A stroke of 4 on a width of 100 gives
                // inset 2, width 98, and a rectangle 96 wide starting at 2, whose far edge lands
                // at 98.
                val widthBits = (width - inset).toRawBits().toLong()
                val size = ((height - inset).toRawBits().toLong() and 0xffffffffL) or (widthBits shl 32)
                // The same corner bits go into both halves, so the two corner radii are equal.
                val cornerBits = cornerSize.toRawBits().toLong()
                val cornerRawBits = cornerSize.toRawBits()
                // Dashes of dashLength alternate with gaps of gapLength, starting at phase 0 with
                // a dash.
                val intervals = floatArrayOf(dashLength, gapLength)
                val effect = DashPathEffect(intervals, 0.0f)
                val pathEffect = q1.g_2(effect)
                val stroke = s1.k_2(strokeWidth, 0.0f, 0, 0, pathEffect, 14)
                s1.g_2.D(scope, this.`value`, topLeft, size, (cornerBits shl 32) or (cornerRawBits.toLong() and 0xffffffffL), stroke, 224)
                Unit
            }
            1     -> {
                // Downward triangle filling the canvas
                val scope = input as DrawScope
                val path = q1.i_2.a()
                path.h(0.0f, 0.0f)
                // The points passed are (0, 0), then the high-half float with y 0, then half that
                // float with the low-half float as y. For example, 100 and 40 put the last point
                // at (50, 40).
                path.g(Float.fromBits((scope.g() shr 32).toInt()), 0.0f)
                path.g(Float.fromBits((scope.g() shr 32).toInt()) / 2,
                        Float.fromBits((scope.g() and 0xffffffffL).toInt()))
                path.d()
                s1.g_2.e0(scope, path, this.`value`, null, 60)
                Unit
            }
            2     -> {
                val scope = input as DrawScope
                val path = q1.i_2.a()
                // Same path and drawing call as kind 1.
                path.h(0.0f, 0.0f)
                path.g(Float.fromBits((scope.g() shr 32).toInt()), 0.0f)
                path.g(Float.fromBits((scope.g() shr 32).toInt()) / 2,
                        Float.fromBits((scope.g() and 0xffffffffL).toInt()))
                path.d()
                s1.g_2.e0(scope, path, this.`value`, null, 60)
                Unit
            }
            // These kinds throw IllegalArgumentException instead of reaching the fallback branch.
            3, 7, 8 -> throw IllegalArgumentException("DrawingFunction: kind $arity is in DrawingFunctionPending.kt")
            4     -> {
                val preferences = input as MutablePreferences
                // value is boxed into a nullable Long for the call, and the branch returns null.
                val boxed: Long? = `value`
                preferences.e(lc.h_2.b, boxed)
                null
            }
            5     -> { `value` }
            6     -> {
                // Identical to kinds 1 and 2; this is the kind the one-argument constructor
                // selects.
                val scope = input as DrawScope
                val path = q1.i_2.a()
                path.h(0.0f, 0.0f)
                path.g(Float.fromBits((scope.g() shr 32).toInt()), 0.0f)
                path.g(Float.fromBits((scope.g() shr 32).toInt()) / 2.0f,
                        Float.fromBits((scope.g() and 0xffffffffL).toInt()))
                path.d()
                s1.g_2.e0(scope, path, this.`value`, null, 60)
                Unit
            }
            else  -> {
                // Radial gradient circle drawn on a scaled canvas
                val scope = input as DrawScope
                val drawContext = scope.q0()
                val previousSize = drawContext.u()
                // previousSize is read before any change and passed back to fe.b_2.v in the
                // finally block, which runs even when drawing throws.
                drawContext.i().e()
                try {
                    val transform = drawContext.e as s1.c_2
                    transform.H(W9.f_2.T((transform.d as j6.a_2).u()), 2.0f, 1.2f)
                    val colors = arrayOfNulls<Color>(2)
                    colors[0] = q1.r_2(`value`)
                    val endColor = q1.r_2.j
                    colors[1] = q1.r_2(endColor)
                    val colorList: List<*> = xk.p_2.t0(colors)
                    // The gradient centre sits at three quarters of the high-half float and half
                    // of the low-half float. For example, 200 and 100 give (150, 50), packed with
                    // x in the high bits.
                    val centerX = Float.fromBits((scope.g() shr 32).toInt()) * 0.75f
                    val centerY = Float.fromBits((scope.g() and 0xffffffffL).toInt()) * 0.5f
                    val centerXBits = centerX.toRawBits().toLong()
                    s1.g_2.i0(scope,
                            x1_2.j(colorList, (centerY.toRawBits().toLong() and 0xffffffffL) or (centerXBits shl 32),
                            p1.e_2.c(scope.g()) * 0.5f), p1.e_2.c(scope.g()) * 0.5f, scope.E0(), 0.0f, 0, 120)
                } finally {
                    fe.b_2.v(drawContext, previousSize)
                }
                Unit
            }
        }
    }
}
