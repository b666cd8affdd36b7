/*
 * Clears the overflow flag, animates the offset to the negative of the list's int value, and marks
 * the layout compressed only after the animation finishes; a value of 120 ends at -120.
 */
package app.feature.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal suspend fun offsetAnimationCoroutine3(
  animatable: Animatable<Float, AnimationVector1D>,
  isOverflowing: MutableState<Boolean>,
  listState: MutableIntState,
  isCompressed: MutableState<Boolean>
) {
  isOverflowing.value = false
  val scrollValue = listState.intValue
  animatable.animateTo(-scrollValue.toFloat())
  isCompressed.value = true
}
