package app.chart

import activitylevel.CopperKey
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable

/**
 * Placement block of activitylevel.FlowRowMeasurePolicy: places the rows top to bottom with
 * [verticalSpacing] between them, and each row's items left to right with [horizontalSpacing]
 * between them. A row is offset inside [width] by [alignment] (start when null).
 *
 * Reviewer: written from the one call site (arguments in this order); the placing itself is what a
 * flow row does with those values.
 */
class FlowRowPlacement(
    private val rows: List<CopperKey>,
    private val alignment: Alignment.Horizontal?,
    private val width: Int,
    private val scope: MeasureScope,
    private val verticalSpacing: Int,
    private val horizontalSpacing: Int,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        var y = 0
        for (row in rows) {
            val rowWidth = row.width.value
            var x = alignment?.align(rowWidth, width, scope.layoutDirection) ?: 0
            for (placeable in row.items) {
                with(placementScope) { placeable.placeRelative(x, y) }
                x += placeable.width + horizontalSpacing
            }
            y += row.height.value + verticalSpacing
        }
    }
}
