/*
 * Reveals a row's swap button. Without one it only runs the listener; with one it springs the
 * width to revealSwapW and suspends until the animation ends.
 */
package app.plan2

import android.util.Log
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.runtime.MutableState
import app.swipe.SwipeRevealState

suspend fun SwipeRevealEffect(
    tag: String,
    stateFlow: MutableState<SwipeRevealState?>,
    animSwapW: Animatable<Float, AnimationVector1D>,
    revealSwapW: Float,
    hasSwap: Boolean,
    onRevealListener: suspend () -> Unit,
    isRevealed: MutableState<Boolean>,
    isSwiping: MutableState<Boolean>,
) {
    // If there is no `swap` element, call reveal listener and return.
    if (hasSwap.not()) { onRevealListener(); return }

    // Reveal swap animation
    Log.d(tag, "SwipeAction: Revealing SWAP button")
    animSwapW.animateTo(revealSwapW, spring())
    // These states are set only after the animation finishes; if it is cancelled, animateTo throws
    // and they stay unchanged.
    stateFlow.value = SwipeRevealState.REVEALED
    isRevealed.value = true
    isSwiping.value = false
}
