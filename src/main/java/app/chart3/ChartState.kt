package app.chart3

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Compose state, so composition and drawing that read these fields are redrawn when they change. A
 * null selectedLabel means no selection.
 */
class ChartState(initialPeriod: ProgressTrendType) {
    var period by mutableStateOf(initialPeriod)
    val scrollOffset = mutableIntStateOf(0)
    var selectedLabel by mutableStateOf<ChartEntry?>(null)
    val labelsAlpha = mutableFloatStateOf(0f)
    val swipeOffset = mutableFloatStateOf(0f)
    val zoomScale = mutableFloatStateOf(1f)

    val dragOffset = mutableFloatStateOf(0f)
    val rawDragOffset = mutableFloatStateOf(0f)

    /** How many entries the chart holds; 0 with no visible entries lets the canvas skip drawing (ChartCanvasDrawer). */
    val entryCount = mutableIntStateOf(0)

    /** Pixels per day, stored by DragToEntryHandler on drag start and read by DragSelectionHandler while dragging. */
    val dayWidthPx = mutableFloatStateOf(0f)
}
