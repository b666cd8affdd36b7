package app.progress.actions

import P0.X1_2
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

/**
 * The animated value is read on every call, not once, and rounded to whole pixels; the offset is
 * horizontal only.
 */
internal fun rememberOffsetLambdaA(offsetX: Animatable<Float, AnimationVector1D>): (Density) -> IntOffset {
    return {
        IntOffset(offsetX.value.roundToInt(), 0)
    }
}

/**
 * The same animated value scales both axes, so the aspect ratio is kept.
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
            val progress = carouselAlpha.value
            val numerator = X1_2.d(it, progress)
            val denominator = X1_2.e(it, progress)
            // A zero denominator keeps scaleX at 1 instead of dividing by zero.
            val scale = if (denominator == 0.0f) 1.0f else numerator / denominator
            it.scaleX = scale
            it.transformOrigin = X1_2.c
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

internal fun rememberShakeLambda(shake: Animatable<Float, AnimationVector1D>): (GraphicsLayerScope) -> Unit {
    // The animated value is the rotation in degrees about the Z axis.
    return { graphicsLayer ->
        graphicsLayer.rotationZ = shake.value
    }
}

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
