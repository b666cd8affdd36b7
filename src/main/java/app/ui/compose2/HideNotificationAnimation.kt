/*
 * Springs the Dp offset back to yOffset when the notification is visible, holds 1.2 seconds, then
 * sets the hidden-after-ready flag and clears showNotification; when not visible it changes
 * nothing.
 */
package app.ui.compose2

import android.util.Log
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.delay

suspend fun HideNotificationAnimation(
    isNotificationVisible: MutableState<Boolean>,
    alphaY: Animatable<Dp, AnimationVector1D>,
    yOffset: Float,
    showNotification: MutableState<Boolean>,
    hiddenAfterWeighREady: MutableState<Boolean>
) {

    if (!isNotificationVisible.value) return
    alphaY.animateTo(Dp(yOffset), spring(0.65f, 200f))
    // The wait starts only after the spring ends, since animateTo suspends until then.
    delay(1200)
    Log.d("Animation", "ocultar animacion showNotification ${showNotification.value}")
    hiddenAfterWeighREady.value = true
    showNotification.value = false
}
