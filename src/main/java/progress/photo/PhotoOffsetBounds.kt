package progress.photo

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.IntSize
import kotlin.math.max

// Pan bounds of the zoomable photos, moved verbatim out of PhotoCompareKt.kt so the gesture
// coroutines (AnimateLerpStartCoroutine, AnimateLerpEndCoroutine, FolateKey ...) do not wait on
// the compare screen.

/**
 * Clamps a horizontal translation so the scaled image's edges never move inside the container's
 * edges. This relies on the image being centered in the box.
 */
fun calculateOffsetX(
    imageSize: MutableState<Size>,
    containerSize: MutableState<IntSize>,
    offsetX: Float,
    scale: Float,
): Float {
    // Half the overflow is allowed in each direction. Example: 540 px at scale 2.0 is 1080 px, and
    // in a 1000 px container that gives ±40. An image narrower than the container gets 0, which
    // keeps it centered. Before the image loads, its width is 0 and panning is locked.
    val maxX = if (imageSize.value.width != 0f) {
        max(0f, (imageSize.value.width * scale - containerSize.value.width) / 2f)
    } else {
        0f
    }
    val minX = -maxX

    return offsetX.coerceIn(minX, maxX)
}

/**
 * Vertical counterpart of calculateOffsetX, with the same half-overflow rule applied to heights.
 */
fun calculateOffsetY(
    imageSize: MutableState<Size>,
    containerSize: MutableState<IntSize>,
    offsetY: Float,
    scale: Float,
): Float {
    val maxY = if (imageSize.value.height != 0f) {
        max(0f, (imageSize.value.height * scale - containerSize.value.height) / 2f)
    } else {
        0f
    }
    val minY = -maxY

    return offsetY.coerceIn(minY, maxY)
}
