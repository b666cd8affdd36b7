/*
 * Adapts Animatable floats into offset lambdas and graphics-layer lambdas. Each lambda reads the
 * Animatable's current value every time it is invoked, so it follows an animation while that
 * animation runs. Offsets move only horizontally and are rounded to whole pixels. The private
 * helpers at the bottom compute the predictive-back shrink used by the carousel lambda, which
 * scales the layer from its top centre.
 */
package app.progress.actions

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

/**
 * roundToInt snaps the animated value to the nearest pixel, so 12.6 becomes 13; the vertical
 * offset is always 0.
 */
internal fun rememberOffsetLambdaA(offsetX: Animatable<Float, AnimationVector1D>): (Density) -> IntOffset {
    return {
        IntOffset(offsetX.value.roundToInt(), 0)
    }
}

/**
 * The same value drives both axes, so the content scales uniformly about the layer's transform
 * origin.
 */
internal fun rememberOffsetLambdaB(scale: Animatable<Float, AnimationVector1D>): (GraphicsLayerScope) -> Unit {
    return { graphicsLayer ->
        graphicsLayer.scaleX = scale.value
        graphicsLayer.scaleY = scale.value
    }
}

internal fun rememberOffsetLambdaD(offsetX: Animatable<Float, AnimationVector1D>): (Density) -> IntOffset {
    return {
        IntOffset(offsetX.value.roundToInt(), 0)
    }
}

internal fun rememberOffsetLambdaE(carouselAlpha: Animatable<Float, AnimationVector1D>): (GraphicsLayerScope) -> Unit {
    return { graphicsLayer ->
        graphicsLayer.let {
            // carouselAlpha's value is used here as the gesture progress fed to both shrink
            // helpers.
            val progress = carouselAlpha.value
            // scaleY becomes the ratio of the width shrink to the height shrink. At density 1 and
            // progress 1, a 480 by 800 px layer gives 0.9 / 0.97, so scaleY is about 0.928.
            val numerator = it.calculatePredictiveBackScaleX(progress)
            val denominator = it.calculatePredictiveBackScaleY(progress)
            // A zero denominator keeps scaleY at 1 instead of dividing by zero.
            val scale = if (denominator == 0.0f) 1.0f else numerator / denominator
            it.scaleY = scale
            // The top-centre origin keeps the top edge fixed while the layer shrinks vertically.
            it.transformOrigin = PredictiveBackChildTransformOrigin
        }
    }
}

internal fun rememberOffsetLambdaF(scale: Animatable<Float, AnimationVector1D>): (GraphicsLayerScope) -> Unit {
    return { graphicsLayer ->
        graphicsLayer.scaleX = scale.value
        graphicsLayer.scaleY = scale.value
    }
}

internal fun rememberOffsetLambdaG(offsetX: Animatable<Float, AnimationVector1D>): (Density) -> IntOffset {
    return {
        IntOffset(offsetX.value.roundToInt(), 0)
    }
}

/**
 * The animated value is applied directly as a rotation in degrees about the layer's origin.
 */
internal fun rememberShakeLambda(shake: Animatable<Float, AnimationVector1D>): (GraphicsLayerScope) -> Unit {
    return { graphicsLayer ->
        graphicsLayer.rotationZ = shake.value
    }
}

/**
 * Uses the same whole-pixel horizontal rounding as the other offset lambdas, here driven by the
 * main content's offset.
 */
internal fun rememberOffsetLambdaH(mainContentOffset: Animatable<Float, AnimationVector1D>): (Density) -> IntOffset {
    return {
        IntOffset(mainContentOffset.value.roundToInt(), 0)
    }
}

internal fun rememberOffsetLambdaI(mainContentOffset: Animatable<Float, AnimationVector1D>): (Density) -> IntOffset {
    return {
        IntOffset(mainContentOffset.value.roundToInt(), 0)
    }
}

internal fun rememberOffsetXLambda(offsetX: Animatable<Float, AnimationVector1D>): (Density) -> IntOffset {
    return {
        IntOffset(offsetX.value.roundToInt(), 0)
    }
}

// The predictive-back scale helpers of material3's ModalBottomSheet (private there), with its
// constants: the sheet shrinks by up to 48 dp in width and 24 dp in height as the back gesture
// progresses, and its content is scaled from the top centre.
private val PredictiveBackMaxScaleXDistance = 48.dp
private val PredictiveBackMaxScaleYDistance = 24.dp
private val PredictiveBackChildTransformOrigin = TransformOrigin(0.5f, 0f)

/**
 * A NaN or zero width returns 1, which avoids a division by zero. The minOf caps the shrink at the
 * layer's own width, so a 30 px wide layer at density 1 reaches scale 0 at progress 1.
 */
private fun GraphicsLayerScope.calculatePredictiveBackScaleX(progress: Float): Float {
    val width = size.width
    return if (width.isNaN() || width == 0f) {
        1f
    } else {
        1f - (minOf(PredictiveBackMaxScaleXDistance.toPx(), width) * progress) / width
    }
}

/**
 * Works like the width helper but uses the 24 dp cap: a 240 px tall layer at density 1 and
 * progress 1 gives 0.9.
 */
private fun GraphicsLayerScope.calculatePredictiveBackScaleY(progress: Float): Float {
    val height = size.height
    return if (height.isNaN() || height == 0f) {
        1f
    } else {
        1f - (minOf(PredictiveBackMaxScaleYDistance.toPx(), height) * progress) / height
    }
}
