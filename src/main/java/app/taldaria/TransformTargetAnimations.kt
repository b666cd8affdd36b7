package app.taldaria

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.spring
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope

/*
 * The share card's gesture animations (GestureTransformHandler): after a gesture has written the
 * new targets, each of these springs one animatable to its target (stiffness 400, as the offset
 * reset and AnimateScaleSync, the scale one). FlowCollectorLauncher starts the three together.
 */

/** Springs the card's offset to the target offset, read when it runs. */
class OffsetTargetAnimation(
    val offsetAnimatable: Animatable<Offset, AnimationVector2D>,
    val targetOffsetState: MutableState<Offset>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        offsetAnimatable.animateTo(targetOffsetState.value, spring(stiffness = 400.0F))
    }
}

/** Springs the card's rotation (degrees) to the target rotation, read when it runs. */
class RotationTargetAnimation(
    val rotationAnimatable: Animatable<Float, AnimationVector1D>,
    val targetRotationState: MutableFloatState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        rotationAnimatable.animateTo(targetRotationState.floatValue, spring(stiffness = 400.0F))
    }
}
