/*
 * Plays a short side-to-side shake on a shared animatable and then reports success through a
 * callback. It only acts while playingState is true and clears that flag when it finishes, so the
 * animation runs once per time the flag is set. The animatable is read through the ref at every
 * step.
 */
package app.ui.compose2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import com.dalrivo.technologies.Draleto.R
import kotlin.jvm.internal.Ref

suspend fun flameAnimationCoroutine(
    animatableRef: Ref.ObjectRef<Animatable<Float, AnimationVector1D>>,
    onMessage: (String) -> Unit,
    context: android.content.Context,
    playingState: MutableState<Boolean>,
) {
    // When the flag is false, the call returns at once without animating or sending a message.
    if (playingState.value) {
        // Three swings of 100 ms each way. With the final settle, the total is 7 × 100 = 700 ms.
        repeat(3) {
            animatableRef.element.animateTo(
                targetValue = 7f,
                animationSpec = tween(durationMillis = 100)
            )
            animatableRef.element.animateTo(
                targetValue = -7f,
                animationSpec = tween(durationMillis = 100)
            )
        }
        animatableRef.element.animateTo(
            targetValue = 0f,
            animationSpec = tween(durationMillis = 100)
        )
        // Reached only if every animateTo completed. If the coroutine is cancelled mid-animation,
        // no message is sent and the flag stays true.
        onMessage(context.getString(R.string.fbk_physical_activity_added_successfully))

        playingState.value = false
    }
}
