package progress.photo

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/**
 * Double-tap zoom of a zoomable photo (launched by ImageTransformLambda kind 0, the onDoubleTap of
 * PointerGestureHandler). The pieces are those of ResizablePhotoBox in PhotoCompareKt.kt: scale,
 * offsetX and offsetY animatables drawn through graphicsLayer, imageSize (MutableState<Size>) and
 * containerSize (MutableState<IntSize>) for calculateOffsetX/Y, and minScale, the cover scale below
 * which the photo never goes. The offsets animate like AnimateLerpStartCoroutine /
 * AnimateLerpEndCoroutine (300 ms tweens to the offset clamped by calculateOffsetX/Y), and the scale
 * uses the same tween.
 *
 * Guesses for review: a zoomed photo (scale above minScale) goes back to minScale, centred; an
 * unzoomed one zooms to DOUBLE_TAP_FACTOR times minScale keeping the tapped point under the finger.
 * The factor 2 is not in the code (the pinch limit in ResizablePhotoBox is 5 times minScale).
 */
class FolateKey(
    scale: Animatable<*, *>,
    private val minScale: Float,
    private val tap: Offset,
    offsetX: Animatable<*, *>,
    offsetY: Animatable<*, *>,
    imageSize: MutableState<*>,
    containerSize: MutableState<*>,
    // Left by the suspend-lambda form of the call site; a new block always starts fresh.
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    private val scale = scale as Animatable<Float, AnimationVector1D>

    @Suppress("UNCHECKED_CAST")
    private val offsetX = offsetX as Animatable<Float, AnimationVector1D>

    @Suppress("UNCHECKED_CAST")
    private val offsetY = offsetY as Animatable<Float, AnimationVector1D>

    @Suppress("UNCHECKED_CAST")
    private val imageSize = imageSize as MutableState<Size>

    @Suppress("UNCHECKED_CAST")
    private val containerSize = containerSize as MutableState<IntSize>

    override suspend fun invoke(scope: CoroutineScope) {
        val oldScale = scale.value
        val zoomedIn = oldScale > minScale
        val newScale = if (zoomedIn) minScale else minScale * DOUBLE_TAP_FACTOR
        val (newX, newY) = if (zoomedIn) {
            0f to 0f
        } else {
            // graphicsLayer scales around the container centre: the tapped point stays put when
            // translation t becomes (p - c) - (p - c - t) * newScale / oldScale.
            val ratio = if (oldScale != 0f) newScale / oldScale else 1f
            val dx = tap.x - containerSize.value.width / 2f
            val dy = tap.y - containerSize.value.height / 2f
            (dx - (dx - offsetX.value) * ratio) to (dy - (dy - offsetY.value) * ratio)
        }
        // The three animations run together; offsets are clamped against the new scale.
        scope.launch { scale.animateTo(newScale, tween(300)) }
        scope.launch { offsetX.animateTo(calculateOffsetX(imageSize, containerSize, newX, newScale), tween(300)) }
        offsetY.animateTo(calculateOffsetY(imageSize, containerSize, newY, newScale), tween(300))
    }

    private companion object {
        const val DOUBLE_TAP_FACTOR = 2f
    }
}
