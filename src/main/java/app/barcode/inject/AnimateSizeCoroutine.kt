package app.barcode.inject

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.unit.Dp
import androidx.compose.runtime.MutableState

internal class AnimateSizeCoroutine(
    val invertScale: Boolean,
    // The targets are boxed as Dp, so the animatable runs on Dp (BarIconSpec is Dp elsewhere too).
    val animatable: Animatable<Dp, AnimationVector1D>,
    val spec: MutableState<Dp>,
    val size: Float,
    val delayMillis: Float
) {
    /**
     * The target is a fraction of size. A size of 0 yields Infinity or NaN instead of throwing.
     */
    suspend fun animate() {
        if (invertScale) {
            animatable.animateTo(Dp(delayMillis / size))
        } else {
            animatable.animateTo(Dp(spec.value.value / size))
        }
    }
}
