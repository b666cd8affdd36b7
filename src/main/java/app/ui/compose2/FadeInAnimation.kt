/*
 * Springs the Dp offset to yOffset + 47 with damping 0.65 and stiffness 200 only while the
 * visibility flag is true; otherwise returns immediately.
 */
package app.ui.compose2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp

suspend fun FadeInAnimation(
    yOffset: Float,
    isNotificationVisible: MutableState<Boolean>,
    alphaY: Animatable<Dp, AnimationVector1D>
) {
    if(isNotificationVisible.value){
        alphaY.animateTo(Dp(yOffset + 47), spring(0.65f, 200f))
    }
}
