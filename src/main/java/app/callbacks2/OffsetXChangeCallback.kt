/*
 * Turns a drag delta into a coroutine on the given scope that updates the shared Animatable
 * offset. The kind chooses between the plain and the clamped update.
 */
package app.callbacks2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import app.taldaria.UpdateOffsetClamped
import app.taldaria.UpdateOffset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OffsetXChangeCallback(
    private val scope: CoroutineScope,
    private val offsetX: Animatable<Float, AnimationVector1D>,
    private val kind: Int,
) : Function1<Float, Unit> {
    override fun invoke(change: Float) {
        // Kind 0 selects UpdateOffset. Every other value, negative included, selects
        // UpdateOffsetClamped.
        when (kind) {
            // launch returns at once, so invoke finishes before the offset has changed.
            0 -> scope.launch {
                UpdateOffset(change, offsetX)
            }
            else -> scope.launch {
                UpdateOffsetClamped(
                    offset = change,
                    animatable = offsetX
                )
            }
        }
    }
}
