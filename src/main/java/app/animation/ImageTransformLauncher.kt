package app.animation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.meal.compose.computeCardOffset
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

/**
 * Zoom/pan handler: multiplies the scale by the pinch zoom and keeps it between minScale and maxScale.
 * Above 1.0 the pan, multiplied by the new scale, is added to the X/Y offsets, which are clamped to the
 * bounds from computeCardOffset for the image aspect ratio, view size and new scale; otherwise both
 * offsets snap back to 0. The scale is then set to the new value.
 */
internal class ImageTransformLauncher(
    private val scope: CoroutineScope,
    private val scale: Animatable<Float, *>,
    private val minScale: Float,
    private val maxScale: Float,
    private val offsetX: Animatable<Float, *>,
    private val offsetY: Animatable<Float, *>,
    private val width: Float,
    private val height: Float,
    private val imageAspectRatio: MutableState<Float>
) : (Float, Offset, Float) -> Unit {

    override operator fun invoke(zoom: Float, pan: Offset, _rotation: Float) {
        scope.launch {
            // The zoom is clamped before the pan is scaled, so the pan is multiplied by the
            // bounded scale. For example, scale 2.5 × zoom 2 with maxScale 3 gives 3.
            val newScale = (scale.value * (zoom))
                .coerceIn(minScale, maxScale)

            // The offset is packed into one long: x in the high 32 bits, y in the low 32 bits
            val dx = Float.fromBits((pan.packedValue shr 32).toInt()) * (newScale)
            val dy = Float.fromBits((pan.packedValue and 0xffffffffL).toInt()) * (newScale)

            // At or below 1, any earlier pan is dropped instead of clamped.
            if (newScale <= 1f) {
                offsetX.snapTo(0f)
                offsetY.snapTo(0f)
                scale.snapTo(newScale)
            } else {
                // Bounds are computed for newScale, not the old scale, so the offsets are checked
                // against the size being applied.
                val (radioX, radioY) = computeCardOffset(
                    width, height, imageAspectRatio, newScale,
                )

                offsetX.snapTo(
                    (offsetX.value + dx).coerceIn(
                        -radioX, radioX
                    )
                )
                offsetY.snapTo(
                    (offsetY.value + dy).coerceIn(
                        -radioY, radioY
                    )
                )
                scale.snapTo(newScale)
            }
        }
    }
}
