/*
 * Snaps the offset, without animation, to the bar width held in the shared FloatRef times scale.
 */
package app.chart3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlin.jvm.internal.Ref

internal suspend fun scaledOffset(
    offset: Animatable<Float, AnimationVector1D>,
    barWidth: Ref.FloatRef,
    scale: Float,
) {
    // The holder is read at call time, so the latest stored width is used.
    offset.snapTo(barWidth.element * scale)
}
