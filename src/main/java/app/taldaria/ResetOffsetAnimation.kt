/*
 * A suspend lambda that springs an Offset Animatable back to Offset.Zero with stiffness 400,
 * ignoring the scope passed in.
 */
package app.taldaria

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.spring
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope

class ResetOffsetAnimation(
    val offsetAnimatable: Animatable<Offset, AnimationVector2D>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The call suspends until the spring settles or another animation on the same Animatable
        // cancels it.
        offsetAnimatable.animateTo(Offset.Zero, spring(stiffness = 400.0F))
    }
}
