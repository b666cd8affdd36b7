/*
 * Animates the given Animatable to the meal header's fat progress value.
 */
package app.actions

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D

class MealHeaderAnimation(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val header: MealHeaderData,
    private val animationSpec: AnimationSpec<Float>
) {

    /**
     * Suspends until the animation finishes or the calling coroutine is cancelled.
     */
    suspend fun animate() {
        animatable.animateTo(header.animatedFats, animationSpec)
    }
}
