/*
 * Sets a graphics layer's alpha from a float state: fully opaque while the value is below 90 and
 * fully transparent from 90 up, so 89.9 gives 1 and 90 gives 0.
 */
package app.menu.compose

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

class AlphaLayerBlock(
    val alphaState: State<Float>,
    val variant: Int
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(
        layerScope: GraphicsLayerScope
    ) {
        when (variant) {
            0 -> {
                layerScope.alpha = if (alphaState.value < 90f) 1f else 0f
            }
            else -> {
                layerScope.alpha = if (alphaState.value < 90f) 1f else 0f
            }
        }
    }
}
