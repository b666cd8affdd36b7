package app.taldaria

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

/**
 * Moves [animatable] by [offset] at once (snapTo, no animation) with no clamp, so a swiped row can
 * be dragged either way; UpdateOffsetClamped is the variant that never goes above zero.
 * Reviewer: kind 0 of OffsetXChangeCallback called this under a Hilt base-class name
 * (AllSetupFragmentComponent); unclamped is a guess from the recipe row's drag (RecipeDetailComposablesKt).
 */
suspend fun UpdateOffset(
    offset: Float,
    animatable: Animatable<Float, AnimationVector1D>
) {
    animatable.snapTo(animatable.value + offset)
}
