/*
 * A suspend lambda that springs a float Animatable back to zero with the supplied spring spec and
 * ignores the scope it receives.
 */
package app.taldaria

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.SpringSpec
import kotlinx.coroutines.CoroutineScope

class AnimateFloatToValue(
    val floatAnimatable: Animatable<Float, AnimationVector1D>,
    val animationSpec: SpringSpec<Float>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The target is fixed at zero. The call suspends until the spring settles or is cancelled.
        floatAnimatable.animateTo(0.0F, animationSpec)
    }
}
