/*
 * Builds small lambdas that set alpha, scale, translation or rotation on a graphics layer from
 * drag or progress values, plus one that draws a rounded square in a draw scope. Each factory
 * captures its arguments when it is called, and the returned lambda applies them every time the
 * layer or draw block runs. No state is shared between the lambdas.
 */
package app.progress.actions

import androidx.compose.ui.util.lerp
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import kotlin.math.abs

internal typealias GraphicsScaleLambda = (GraphicsLayerScope) -> Unit

/**
 * Alpha grows linearly with scale across availableWidth and is clamped, so scale 50 with width 200
 * gives 0.25, a negative scale gives 0 and anything past the width gives 1.
 */
internal fun rememberGraphicsScaleLambdaA(scale: Float, availableWidth: Float): GraphicsScaleLambda {
    return { graphicsLayer ->
        graphicsLayer.alpha = (scale / availableWidth).coerceIn(0.0f, 1.0f)
    }
}

/**
 * The absolute drag makes both directions fade alike: a drag of -150 or 150 with width 300 gives
 * alpha 0.5.
 */
internal fun rememberGraphicsScaleLambdaB(drag: Float, availableWidth: Float): GraphicsScaleLambda {
    return { graphicsLayer ->
        graphicsLayer.alpha = (abs(drag) / availableWidth).coerceIn(0.0f, 1.0f)
    }
}

/**
 * Neither value is clamped, so both pass straight through to the layer's uniform scale and its
 * alpha.
 */
internal fun rememberGraphicsScaleLambdaD(alpha: Float, y: Float): GraphicsScaleLambda {
    return { graphicsLayer ->
        graphicsLayer.scaleX = alpha
        graphicsLayer.scaleY = alpha
        graphicsLayer.alpha = y
    }
}

/**
 * At totalDrag 0 the layer sits one full availableWidth to the left, and it reaches its resting
 * place when totalDrag equals availableWidth.
 */
internal fun rememberGraphicsScaleLambdaE(totalDrag: Float, availableWidth: Float): GraphicsScaleLambda {
    return { graphicsLayer ->
        graphicsLayer.translationX = totalDrag - availableWidth
    }
}

internal fun rememberGraphicsScaleLambdaF(scale: Float, availableWidth: Float): GraphicsScaleLambda {
    return { graphicsLayer ->
        graphicsLayer.alpha = (scale / availableWidth).coerceIn(0.0f, 1.0f)
    }
}

internal fun rememberGraphicsScaleLambdaG(drag: Float, availableWidth: Float): GraphicsScaleLambda {
    return { graphicsLayer ->
        graphicsLayer.alpha = (abs(drag) / availableWidth).coerceIn(0.0f, 1.0f)
    }
}

// Draws a rounded square of side dotSize centred in the drawing area.
internal fun rememberCenterDotDrawLambda(dotSize: Dp, cornerRadius: Dp): (DrawScope) -> Unit {
    return { drawScope ->
        with(drawScope) {
            val dotSizePx = dotSize.toPx()
            // x is the whole spare width and is halved in topLeft: for a width of 100 px and a dot
            // of 20 px, x is 80 and the left edge is 40.
            val x = size.width - dotSizePx
            val y = (size.height - dotSizePx) / 2
            drawRoundRect(
                color = androidx.compose.ui.graphics.Color.Transparent,
                topLeft = Offset(x / 2, y),
                size = Size(dotSizePx, dotSizePx),
                cornerRadius = CornerRadius(cornerRadius.toPx(), cornerRadius.toPx())
            )
        }
    }
}

/**
 * Clamped |progress| drives scaleX from 1 to 0.9 and alpha from 1 to 0.5, while rotation uses the
 * raw progress: totalDrag 10 with progress 0.5 gives rotationZ -5, scaleX 0.95 and alpha 0.75.
 */
internal fun rememberGraphicsScaleLambdaH(totalDrag: Float, progress: Float): GraphicsScaleLambda {
    return { graphicsLayer ->
        val scale = abs(progress).coerceIn(0.0f, 1.0f)
        graphicsLayer.rotationZ = -totalDrag * progress
        graphicsLayer.scaleX = lerp(1.0f, 0.9f, scale)
        graphicsLayer.alpha = lerp(1.0f, 0.5f, scale)
    }
}
