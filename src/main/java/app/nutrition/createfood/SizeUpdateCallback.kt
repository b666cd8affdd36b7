package app.nutrition.createfood

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntSize

/**
 * Stores the measured size of the brand text field.
 */
internal fun SizeUpdateCallback(
    widthState: MutableIntState,
    heightState: MutableIntState
): (LayoutCoordinates) -> Unit = { coords ->
    widthState.intValue = coords.size.width
    heightState.intValue = coords.size.height
}

/**
 * Stores the measured size of the seek bar.
 */
internal fun SeekBarSizeCallback(
    widthState: MutableIntState,
    heightState: MutableIntState
): (IntSize) -> Unit = { size ->
    widthState.intValue = size.width
    heightState.intValue = size.height
}

/**
 * Keeps the largest measured column height and the latest measured width.
 */
internal fun ColumnSizeCallback(
    columnHeightState: MutableIntState,
    widthState: MutableIntState
): (IntSize) -> Unit = { size ->
    if (size.height > columnHeightState.intValue) {
        // Height only grows: a shorter later measurement never lowers it, so the stored value is
        // the tallest seen. Width always takes the latest measurement.
        columnHeightState.intValue = size.height
    }
    widthState.intValue = size.width
}
