/*
 * Animates the given Animatable to the header's animatedProteins using the stored spec, suspending
 * until the animation finishes or is cancelled.
 */
package app.actions

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope

class SyncGoalTwoCoroutine(
    val preferenceWriter: Animatable<Float, AnimationVector1D>,
    val goals: MealHeaderData,
    val preferenceScope: AnimationSpec<Float>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The target is read when the coroutine runs, not when this object is built.
        val target = goals.animatedProteins
        preferenceWriter.animateTo(target, preferenceScope)
    }
}
