/*
 * Springs the offset back to zero with the default spring, suspending until it settles or is
 * cancelled.
 */
package app.feature.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

internal suspend fun resetOffsetCoroutine(animatable: Animatable<Float, AnimationVector1D>) {
  animatable.animateTo(0f, animationSpec = spring())
}
