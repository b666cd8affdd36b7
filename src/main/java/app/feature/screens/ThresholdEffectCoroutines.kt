package app.feature.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/*
 * The two blocks ThresholdEffect launches, in the form it builds them (the captured values, then a
 * continuation it always passes as null, which is not used). They do the steps of
 * offsetAnimationCoroutine3 and resetOffsetCoroutine; ThresholdEffect keeps the scroll offset in a
 * float state, where offsetAnimationCoroutine3 reads an int one.
 */

/** Below the threshold: clears the overflow flag, slides to minus the offset, then marks compressed. */
class OffsetAnimationCoroutine3(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val isOverflowing: MutableState<Boolean>,
    private val offset: MutableFloatState,
    private val isCompressed: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        isOverflowing.value = false
        animatable.animateTo(-offset.floatValue)
        // Only reached when the animation ran to its end (not when cancelled).
        isCompressed.value = true
    }
}

/** At or above the threshold: springs the offset back to zero (resetOffsetCoroutine). */
class ResetOffsetCoroutine(
    private val animatable: Animatable<Float, AnimationVector1D>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = resetOffsetCoroutine(animatable)
}
