package app.actions

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.runtime.MutableFloatState

/**
 * Moves the layer by the combined height, less the part of [itemHeight] not yet revealed by
 * [progress], and shows it only while [progress] is positive.
 */
internal class HeightLayerBlock(
    private val containerTop: Float,
    private val scrollOffset: Float,
    private val itemHeight: Float,
    private val progress: Float,
    private val combinedHeightState: MutableFloatState
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        // Read on every invoke, so later state changes move the layer.
        val combinedHeight = combinedHeightState.value
        val originalTop = containerTop - scrollOffset
        val targetZ = originalTop + combinedHeight
        with(graphicsLayer) {
            // With progress 0.25 and itemHeight 80, the origin sits 60 above targetZ.
            val itemOrigin = targetZ - (1f - progress) * itemHeight
            this.translationY = itemOrigin
            // Alpha jumps between 0 and 1 with no fade.
            this.alpha = if (progress > 0f) 1f else 0f
        }
    }
}
