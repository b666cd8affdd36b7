package app.animation

import kotlinx.coroutines.CoroutineScope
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
        scope.B {
            // The zoom is clamped before the pan is scaled, so the pan is multiplied by the
            // bounded scale. For example, scale 2.5 × zoom 2 with maxScale 3 gives 3.
            val newScale = (scale.d() * (zoom))
                .coerceIn(minScale, maxScale)

            // The offset is packed into one long: x in the high 32 bits, y in the low 32 bits
            val dx = Float.fromBits((pan.a shr 32).toInt()) * (newScale)
            val dy = Float.fromBits((pan.a and 0xffffffffL).toInt()) * (newScale)

            // At or below 1, any earlier pan is dropped instead of clamped.
            if (newScale <= 1f) {
                offsetX.e(0f)
                offsetY.e(0f)
                scale.e(newScale)
            } else {
                // Bounds are computed for newScale, not the old scale, so the offsets are checked
                // against the size being applied.
                val (radioX, radioY) = computeCardOffset(
                    width, height, imageAspectRatio, newScale,
                )

                offsetX.e(
                    (offsetX.d() + dx).coerceIn(
                        -radioX, radioX
                    )
                )
                offsetY.e(
                    (offsetY.d() + dy).coerceIn(
                        -radioY, radioY
                    )
                )
                scale.e(newScale)
            }
        }
    }
}
