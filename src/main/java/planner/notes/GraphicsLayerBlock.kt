/*
 * Layer block driven by a Float state. Kind 0 applies it as a uniform X and Y scale, and any other
 * kind applies it as vertical translation.
 */
package planner.notes

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

private class GraphicsLayerBlock(private val kind: Int, private val stateDelegate: State<Float>) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        // The state is read each time the block runs, so the latest value is applied.
        when (kind) {
            0 -> {
                graphicsLayer.scaleX = stateDelegate.value
                graphicsLayer.scaleY = stateDelegate.value
            }
            else -> graphicsLayer.translationY = stateDelegate.value
        }
    }
}
