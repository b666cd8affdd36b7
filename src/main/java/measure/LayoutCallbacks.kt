package measure

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onPlaced

/** Layout callback modifiers as the hand-driven composables call them. */
object LayoutCallbacks {
    /** Modifier.onPlaced: [onPlaced] receives the LayoutCoordinates after each placement. */
    @JvmStatic
    fun onPlaced(modifier: Modifier, onPlaced: (Any?) -> Any?): Modifier = modifier.onPlaced { onPlaced(it) }
}
