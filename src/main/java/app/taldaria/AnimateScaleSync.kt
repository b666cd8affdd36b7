/*
 * A suspend lambda that springs the scale Animatable toward the float currently held in
 * scaleState, using stiffness 400.
 */
package app.taldaria

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.runtime.MutableFloatState
import kotlinx.coroutines.CoroutineScope

class AnimateScaleSync(
    val scaleAnimatable: Animatable<Float, AnimationVector1D>,
    val scaleState: MutableFloatState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The state is read once, when the call starts. A later change to scaleState does not
        // retarget this running animation.
        val target: Float = scaleState.floatValue
        scaleAnimatable.animateTo(target, spring(stiffness = 400.0F))
    }
}
