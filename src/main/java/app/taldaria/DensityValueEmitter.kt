package app.taldaria

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableFloatState
import kotlinx.coroutines.CoroutineScope

// Snaps the animatable to the current value of the float state.
class DensityValueEmitter(
    private val label: Animatable<Float, AnimationVector1D>,
    private val source: MutableFloatState,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Reads the float state once per invocation, so later changes to the source are not followed.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Jumps straight to the value with no animation and stops any animation already running on
        // it.
        label.snapTo(source.floatValue)
    }
}
