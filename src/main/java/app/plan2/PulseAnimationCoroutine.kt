/*
 * Scales from 1 to 1.2 over 110 ms and springs back with a success vibration, or else snaps to 1.
 */
package app.plan2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import app.healthconnect.HapticType
import app.healthconnect.VibrationHelper

suspend fun pulseAnimation(
    animatable: Animatable<Float, AnimationVector1D>,
    shouldAnimate: Boolean,
    haptic: VibrationHelper,
    visibleState: MutableState<Boolean>
) {
    animatable.stop()
    // Pulses only while visibleState reads false. Nothing here sets it, so each call repeats the
    // pulse.
    if (shouldAnimate && visibleState.value != shouldAnimate) {
        haptic.vibrate(HapticType.Success)
        animatable.snapTo(1f)
        animatable.animateTo(1.2f, tween(110))
        animatable.animateTo(1f, spring())
    } else {
        animatable.snapTo(1f)
    }
}
