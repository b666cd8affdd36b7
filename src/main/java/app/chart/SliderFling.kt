package app.chart

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.animateDecay
import androidx.compose.animation.core.animateTo
import androidx.compose.material3.TopAppBarState
import androidx.compose.ui.unit.Velocity
import kotlin.math.abs

/**
 * Settles a collapsing top bar after a fling (SliderNestedScrollConnection.onPostFling): the fling's
 * left-over velocity keeps moving the bar with [flingSpec], then a bar caught half-way snaps to fully
 * expanded or fully collapsed with [snapSpec], whichever is nearer. Returns the velocity left over.
 */
object SliderFling {

    suspend fun settle(
        state: TopAppBarState,
        velocity: Float,
        flingSpec: DecayAnimationSpec<Float>?,
        snapSpec: AnimationSpec<Float>?,
    ): Velocity {
        // A bar already (almost) fully expanded or fully collapsed has nothing to settle.
        if (state.collapsedFraction < 0.01f || state.collapsedFraction == 1f) {
            return Velocity.Zero
        }
        var remaining = velocity
        if (flingSpec != null && abs(velocity) > 1f) {
            var last = 0f
            AnimationState(initialValue = 0f, initialVelocity = velocity).animateDecay(flingSpec) {
                val delta = value - last
                val before = state.heightOffset
                state.heightOffset = before + delta
                val moved = abs(before - state.heightOffset)
                last = value
                remaining = this.velocity
                // The bar hit one of its limits: stop instead of flinging on.
                if (abs(delta - moved) > 0.5f) cancelAnimation()
            }
        }
        if (snapSpec != null && state.heightOffset < 0f && state.heightOffset > state.heightOffsetLimit) {
            val target = if (state.collapsedFraction < 0.5f) 0f else state.heightOffsetLimit
            AnimationState(initialValue = state.heightOffset).animateTo(target, animationSpec = snapSpec) {
                state.heightOffset = value
            }
        }
        return Velocity(0f, remaining)
    }
}
