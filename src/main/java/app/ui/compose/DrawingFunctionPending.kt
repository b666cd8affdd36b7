/*
 * Cases of app.ui.compose.DrawingFunction that are library code R8 merged into the class (the build
 * uses the real library for them), moved here verbatim so that DrawingFunction can compile:
 * kind 3 is androidx.compose.runtime.BroadcastFrameClock.FrameAwaiter.resume (runs onFrame with the
 * frame time and resumes the awaiting continuation with the result or failure); kind 7 is
 * androidx.compose.foundation's cursor handle drawing (AndroidCursorHandle.android.kt, drawCursorHandle:
 * drawWithCache, radius = width / 2, createHandleImage, ColorFilter.tint(color, BlendMode.SrcIn));
 * kind 8 is the same file's cursor handle semantics (SelectionHandleInfoKey = SelectionHandleInfo(
 * Handle.Cursor, position, SelectionHandleAnchor.Middle, true)). No app code constructs
 * DrawingFunction at all.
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

/**
 * The arity picks the drawing or action. It defaults to 6, the triangle case.
 */
class DrawingFunctionPending @JvmOverloads constructor(
    @JvmField val `value`: Long,
    @JvmField val `arity`: Int = 6
) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        return when (arity) {
            3     -> {
                val awaiter = input as T0.d_2
                val onFrame = awaiter.b
                // The continuation is resumed only when both the callback and the continuation are
                // set. Otherwise nothing happens.
                if (onFrame != null) {
                    val continuation = awaiter.a
                    if (continuation != null) {
                        // A throwing callback does not escape here. Its Throwable goes through
                        // d_2.w, and that result resumes the continuation instead.
                        val result: Any? = try {
                            onFrame.invoke(`value`)
                        } catch (failure: Throwable) {
                            com.bumptech.glide.d_2.w(failure)
                        }
                        continuation.resumeWith(result)
                    }
                }
                Unit
            }
            7     -> {
                val cacheScope = input as n1.e_2
                // The radius is half the width. For a width of 48 it is 24.
                val radius = Float.fromBits((cacheScope.d.g() shr 32).toInt()) / 2.0f
                val image = d4.b_2.C(cacheScope, radius)
                val colorFilter = q1.k_2(`value`, 5)
                cacheScope.b(g4_2(radius, image, colorFilter, 4))
            }
            8     -> {
                val receiver = input as SemanticsPropertyReceiver
                val key = M0.K_2.c
                val handle = y0.P_2.Cursor
                val anchor = M0.I_2.Middle
                // The stored value is used as the position, with a Cursor handle and a Middle
                // anchor.
                val position = this.`value`
                receiver.b(key, M0.J_2(handle, position, anchor, true))
                Unit
            }
            else  -> throw IllegalArgumentException("DrawingFunctionPending: arity $arity stays in DrawingFunction.kt")
        }
    }
}
