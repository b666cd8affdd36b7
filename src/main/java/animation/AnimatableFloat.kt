package animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** A single Float animatable, the same type as app.animation.AnimatableFloat. */
typealias AnimatableFloat = app.animation.AnimatableFloat

/**
 * Animatable.animateTo for the hand-written coroutine state machines of the swipe rows, which call
 * it with themselves as [continuation]: starts [animatable].animateTo([targetValue],
 * [animationSpec], ...) and returns COROUTINE_SUSPENDED while it runs (the machine is resumed with
 * the AnimationResult when it ends), or the result when it ends at once.
 * [mask] tells which arguments were left at their defaults, as in the compiled animateTo$default:
 * 4 = [initialVelocity] (then the animatable's current velocity), 8 = [block] (then none).
 */
fun animateToDefault(
    animatable: Animatable<Float, AnimationVector1D>,
    targetValue: Float,
    animationSpec: AnimationSpec<Float>,
    initialVelocity: Float?,
    block: (Animatable<Float, AnimationVector1D>.() -> Unit)?,
    continuation: Continuation<*>,
    mask: Int,
): Any? {
    val velocity = if (mask and 4 != 0 || initialVelocity == null) animatable.velocity else initialVelocity
    val onFrame = if (mask and 8 != 0) null else block
    val animation: suspend () -> Any? = { animatable.animateTo(targetValue, animationSpec, velocity, onFrame) }
    @Suppress("UNCHECKED_CAST")
    return animation.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
}

/** The animatable's current value (Animatable.value, read through its getter). */
fun Animatable<Float, AnimationVector1D>.currentValue(): Float = value

/**
 * Animatable.snapTo for the hand-written coroutine state machines: jumps to [targetValue] on
 * [continuation] and returns COROUTINE_SUSPENDED while the mutex is awaited, else Unit.
 */
fun Animatable<Float, AnimationVector1D>.snapTo(continuation: Continuation<*>, targetValue: Float): Any? {
    val snap: suspend () -> Any? = { snapTo(targetValue) }
    @Suppress("UNCHECKED_CAST")
    return snap.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
}
