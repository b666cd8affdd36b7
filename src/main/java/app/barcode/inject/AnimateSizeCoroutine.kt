package app.barcode.inject

import app.barcode.BarIconSpec
import app.animation.AnimatableFloat
import androidx.compose.runtime.MutableState

internal class AnimateSizeCoroutine(
    val invertScale: Boolean,
    val animatable: AnimatableFloat,
    val spec: MutableState<BarIconSpec>,
    val size: Float,
    val delayMillis: Float
) {
    /**
     * The target is a fraction of size. A size of 0 yields Infinity or NaN instead of throwing.
     */
    suspend fun animate() {
        if (invertScale) {
            animatable.animateTo(BarIconSpec(delayMillis / size))
        } else {
            animatable.animateTo(BarIconSpec(spec.value.value / size))
        }
    }
}
