/*
 * Plays a one-shot pulse on a scale animatable when a trigger flag is set. The scale grows to
 * 1.05, pauses, returns to 1, and then the flag is cleared, so the pulse does not repeat until the
 * flag is set again.
 */
package app.taldaria

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

private suspend fun pulseScale(
    pulseTrigger: Ref.ObjectRef<MutableState<Boolean>>,
    scale: Animatable<Float, AnimationVector1D>,
) {
    if (pulseTrigger.element.value) {
        scale.animateTo(
            targetValue = 1.05f,
            animationSpec = tween(
                durationMillis = 150,
                delayMillis = 0,
                easing = FastOutSlowInEasing
            )
        )
        // If neither animation is interrupted, the whole pulse lasts about 150 + 125 + 150 = 425
        // ms.
        delay(125)
        scale.animateTo(
            targetValue = 1f,
            animationSpec = tween(
                durationMillis = 150,
                delayMillis = 0,
                easing = FastOutSlowInEasing
            )
        )
        // This line is only reached after both animations finish, so cancelling the coroutine
        // mid-pulse leaves the flag true.
        pulseTrigger.element.value = false
    }
}
