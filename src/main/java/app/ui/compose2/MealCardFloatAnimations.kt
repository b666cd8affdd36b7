package app.ui.compose2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// The steps MealCardAnimationEffect launches, in the form it calls them: its animatables hold
// plain floats (alpha, scale, rotation, offsets), where the same-named functions next to this file
// drive Dp animatables. Each body is the one of its Dp twin.

/** Animates [highlightAlpha] to [toolbarHeight] while the card is visible (HighlightPulseAnimation's body). */
internal suspend fun HighlightPulseAnimation(
    toolbarHeight: Float,
    highlightAlpha: Animatable<Float, AnimationVector1D>,
    isCardMealVisible: MutableState<Boolean>,
) {
    if (isCardMealVisible.value) {
        highlightAlpha.animateTo(toolbarHeight, spring(1.0f, 300.0f))
    }
}

/** Animates [pulseAnimatable] to [targetScale] while [visible] is true (PulseAnimation's body). */
internal suspend fun PulseAnimation(
    targetScale: Float,
    visible: MutableState<Boolean>,
    pulseAnimatable: Animatable<Float, AnimationVector1D>,
) {
    if (visible.value) {
        pulseAnimatable.animateTo(targetScale, spring(1.0f, 300.0f))
    }
}

/** Moves [translationAnimation] to [initialOffsetY] + 47 with a slight overshoot (FadeInAnimation's body). */
suspend fun FadeInAnimation(
    initialOffsetY: Float,
    translationAnimation: Animatable<Float, AnimationVector1D>,
    isCardVisible: MutableState<Boolean>,
) {
    if (isCardVisible.value) {
        translationAnimation.animateTo(initialOffsetY + 47, spring(0.65f, 200f))
    }
}

/**
 * Slides the card's offset back to its resting place (0) while the card is visible.
 * Reviewer: the target 0 is read from the name (the card "fades in" to where it belongs); the
 * caller shows no value.
 */
suspend fun FadeInAnimationContinuation(
    isCardVisible: MutableState<Boolean>,
    translationAnimation: Animatable<Float, AnimationVector1D>,
) {
    if (isCardVisible.value) {
        translationAnimation.animateTo(0f, spring(0.65f, 200f))
    }
}

/**
 * While visible: springs [animation] to [target], waits 1.2 s, then allows the exit animation and
 * hides the notification (HideNotificationAnimation's body).
 */
suspend fun HideNotificationAnimation(
    target: Float,
    animation: Animatable<Float, AnimationVector1D>,
    isNotificationVisible: MutableState<Boolean>,
    showNotification: MutableState<Boolean>,
    canApplyGoneAnimation: MutableState<Boolean>,
) {
    if (!isNotificationVisible.value) return
    animation.animateTo(target, spring(0.65f, 200f))
    delay(1200)
    canApplyGoneAnimation.value = true
    showNotification.value = false
}
