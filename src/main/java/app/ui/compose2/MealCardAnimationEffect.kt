/*
 * Runs the meal card animation in one of two modes, chosen by showNotification. When it is false
 * and canApplyGoneAnimation is set, the card is shown, startPosition springs toward the end point,
 * then finishAnimation runs and the flag is cleared. Otherwise setCurrentState is applied and many
 * animations are launched on coroutineScope, while only the parabolic spring is awaited. The
 * launched animations share isCardMealVisible, and HideNotificationAnimation also receives
 * showNotification and canApplyGoneAnimation.
 */
package app.ui.compose2

import android.util.Log
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.lerp
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ne.toPx

suspend fun MealCardAnimationEffect(
    coroutineScope: CoroutineScope,
    showNotification : MutableState<Boolean>,
    setCurrentState: NotificationAnimationBuilder.() -> Unit,
    isCardMealVisible: MutableState<Boolean>,
    scaleIsChanging: MutableState<Boolean>,
    parabolicAnimation: Animatable<Dp, AnimationVector1D>,
    parabolicTarget: Dp,
    offsetIsChanging: MutableState<Boolean>,
    canApplyGoneAnimation: MutableState<Boolean>,
    cardHeight: Float,
    finishAnimation: () -> Unit,
    alphaAnimation: Animatable<Float, AnimationVector1D>,
    scaleAnimation: Animatable<Float, AnimationVector1D>,
    initialRotationForAnimation: Float,
    rotationAnimation: Animatable<Float, AnimationVector1D>,
    cardOffSetAnimation: Animatable<Float, AnimationVector1D>,
    translationAnimation: Animatable<Float, AnimationVector1D>,
    initialOffsetForAnimation: Float,
    scaleChangeAnimation: Animatable<Float, AnimationVector1D>,
    initialTranlationForAnimation: Float,
    parabolicProgress: Animatable<Float, AnimationVector1D>,
    startPosition: MutableState<Offset>,
    endPosition: MutableState<Offset>
) {
    Log.d("Animation","estado showNotification "+showNotification.value )

    if(!showNotification.value){
        Log.d("Animation","not show animation, "+ showNotification.value +",canApplyGoneAnimation "+ canApplyGoneAnimation.value)
        // The flag is cleared at the end of this branch, so a second call while showNotification
        // stays false returns here without replaying the exit.
        if (!canApplyGoneAnimation.value) return
        isCardMealVisible.value = true
        // Waits 50 ms after the card becomes visible before any movement starts.
        delay(50)
        // Launched and not awaited, so the 1000 ms progress tween runs alongside the position
        // spring below and may still be running after this function returns.
        coroutineScope.launch {
            parabolicProgress.animateTo(
                targetValue = 1f,
                animationSpec = tween(1000)
            )
        }
        // Captured once because startPosition is overwritten on every frame, and reading it inside
        // the lambda would interpolate from a moving start.
        val start = startPosition.value
        // Target is the end position shifted back by half the card height.
        val newOffsetX = endPosition.value.x - (cardHeight / 2).toPx()
        // The same half-height shift applies to Y, so both axes move back by the converted value
        // of cardHeight / 2.
        val newOffsetY = endPosition.value.y - (cardHeight / 2).toPx()
        val target = Offset(newOffsetX, newOffsetY)
        // animate suspends until this critically damped spring settles, so finishAnimation runs
        // only after startPosition reaches target.
        animate(
            initialValue = 0f,
            targetValue = 1f,
            animationSpec = spring(dampingRatio = 1f, stiffness = 250f)
        ) { value, _ ->
            startPosition.value = lerp(start, target, value)
        }
        Log.d("SeetingStreak","oculta la animacion despues de 6s")
        finishAnimation()
        // Cleared after finishAnimation, which makes this exit branch run at most once per setting
        // of the flag.
        canApplyGoneAnimation.value = false
        Log.d("Animation","the animaniton parabolic end")

        return

    }
    // A fresh NotificationAnimationBuilder is used each call, and the 500 ms pause follows before
    // any animation is launched.
    setCurrentState.invoke(NotificationAnimationBuilder())
    delay(500)


    // None of these launches are awaited, so each runs independently in coroutineScope after this
    // function returns.
    coroutineScope.launch {
        HighlightPulseAnimation(
            toolbarHeight = cardHeight,
            highlightAlpha = alphaAnimation,
            isCardMealVisible = isCardMealVisible
        )
    }
    coroutineScope.launch {
        PulseAnimation(
            initialRotationForAnimation,
            isCardMealVisible,
            scaleAnimation
        )
    }

    // isCardMealVisible is checked again at each step because it can change during the suspending
    // waits.
    if(isCardMealVisible.value){
        scaleIsChanging.value = true
    }
    // The returned object is invoked with the launched coroutine's own scope as its argument.
    coroutineScope.launch {
        AnimateScaleCoroutine(
            isCardMealVisible, rotationAnimation
        ).invoke(this)
    }
    if(isCardMealVisible.value){
        // Awaited, so the panel, fade-in and hide animations start only after parabolicAnimation
        // settles at parabolicTarget.
        parabolicAnimation.animateTo(
            targetValue = parabolicTarget,
            animationSpec = spring(dampingRatio = 1f, stiffness = 300f)
        )
    }

    coroutineScope.launch {
        DelayedPanelCoroutine(isCardMealVisible, setCurrentState).invoke(this)
    }

    // cardOffSetAnimation, not translationAnimation, drives this continuation.
    coroutineScope.launch {
        FadeInAnimationContinuation(
            isCardVisible = isCardMealVisible, translationAnimation = cardOffSetAnimation
        )
    }

    coroutineScope.launch {
        FadeInAnimation(
            initialOffsetY = initialOffsetForAnimation,
            translationAnimation = translationAnimation,
            isCardVisible = isCardMealVisible
        )


    }

    // This is the only launched animation that receives showNotification and
    // canApplyGoneAnimation.
    coroutineScope.launch {
        HideNotificationAnimation(
            initialTranlationForAnimation,
            scaleChangeAnimation,
            isCardMealVisible,
            showNotification,
            canApplyGoneAnimation
        )
    }
    // Set only after every animation has been launched.
    if (isCardMealVisible.value) {
        offsetIsChanging.value = true
    }
}
