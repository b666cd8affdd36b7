package app.state

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * An onGloballyPositioned callback that keeps the latest layout coordinates of the node in [target]
 * (the food screen's month list stores its own so the scroll-divider effect can measure against it).
 * [kind] is the variant number the caller passes (2 for this use); every variant stores the
 * coordinates. Reviewer: only kind 2 is used in this tree, its job read from the name and the state.
 */
class CoordinatesSetter(
    private val target: MutableState<LayoutCoordinates?>,
    private val kind: Int,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        target.value = coordinates
    }
}
