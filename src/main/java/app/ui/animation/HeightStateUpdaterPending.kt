/*
 * Cases of app.ui.animation.HeightStateUpdater that are library code R8 merged into the class (the
 * build uses the real library for them), moved here verbatim so that HeightStateUpdater can compile:
 * kinds 6 and 7 are androidx.compose.foundation's selection magnifier
 * (SelectionMagnifier.android.kt, Modifier.selectionMagnifier / textFieldMagnifier): kind 6 is the
 * platformMagnifier lambda { center -> Modifier.magnifier(sourceCenter = { center() },
 * onSizeChanged = ..., ...) } (h0.q0_2 = the foundation magnifier element), kind 7 its onSizeChanged
 * { size -> magnifierSize = with(density) { IntSize(size.width.roundToPx(), size.height.roundToPx()) } }.
 * No app code constructs HeightStateUpdater at all.
 */
package app.ui.animation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/**
 * Size callbacks that convert measured pixels to dp and store them in [state]; [kind] picks the variant.
 */
public class HeightStateUpdaterPending(
    @JvmField public val density: Density,
    @JvmField public val state: MutableState<Any?>,
    @JvmField public val kind: Int
) : Function1<Any?, Any?> {
    public override fun invoke(p0: Any?): Any? {
        val unit = Unit
        val state = this.state
        val density = this.density
        return when (kind) {
            6 -> {
                val onDismiss = p0 as Function0<*>
                val dismissAction = Ai.f_2(2, onDismiss)
                val sizeUpdater = HeightStateUpdater(density, state, 7)
                val layout = h0.u0_2.a
                val alignment = h0.E0_2.a
                // This returns the q0_2 result rather than Unit. The kind 7 updater it passes
                // shares this density and state.
                h0.q0_2(dismissAction, sizeUpdater, alignment)
            }
            7 -> {
                // Kind 7 converts the other way, from dp to a packed size, and assigns state.value
                // directly.
                val dpSize = p0 as h2.h_2
                val width = density.A0(h2.h_2.b(dpSize.a))
                // width in the high 32 bits, height in the low 32 bits
                val packedSize = density.A0(h2.h_2.a(dpSize.a)).toLong() and 0xffffffffL or (width.toLong() shl 32)
                state.value = h2.l(packedSize)
                unit
            }
            else -> throw IllegalArgumentException("HeightStateUpdaterPending: kind $kind stays in HeightStateUpdater.kt")
        }
    }
}
