/*
 * Applies one of five graphics-layer effects driven by a single `fraction`. `invoke` runs with the
 * layer's scope and sets one property per kind.
 */
package app.actions

import android.graphics.RenderEffect
import android.graphics.Shader
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.asComposeRenderEffect

class GraphicsLayerEffect(
    private val fraction: Float,
    private val kind: Int
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        when (kind) {
            0 -> scope.alpha = 1f - fraction
            1 -> scope.alpha = fraction
            2 -> {
                scope.translationX = fraction
                scope.translationY = fraction
            }
            // The blur radius is in dp scaled to pixels. For example, fraction 4 on a density of 2
            // gives a radius of 8 on both axes.
            3 -> scope.renderEffect = RenderEffect.createBlurEffect(
                fraction * scope.density,
                fraction * scope.density,
                Shader.TileMode.DECAL
            ).asComposeRenderEffect()
            else -> scope.rotationX = when {
                    // Only negative fractions are clamped. Fraction 0.5 gives -50 degrees, -2
                    // clamps to -1 and gives 100, and a positive 2 gives -200.
                    fraction > 0.0f -> -100.0f * fraction
                    fraction < 0.0f -> -100.0f * fraction.coerceIn(-1.0f, 1.0f)
                    else -> 0.0f
                }
        }
    }
}
