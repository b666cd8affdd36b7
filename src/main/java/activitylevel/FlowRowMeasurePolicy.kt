/*
 * Lays children out left to right and wraps to a new row when a child is wider than the space left
 * in the current row. Rows are collected as CopperKey values that hold their placeables and the
 * horizontal spacing, and FlowRowPlacement positions them afterwards. The layout always takes the
 * incoming maxWidth. Its height is the sum of the row heights plus the vertical gaps, capped at
 * maxHeight.
 */
package activitylevel

import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.offset
import app.chart.FlowRowPlacement
import kotlin.math.roundToInt

/**
 * Measure policy for FlowRow horizontal layout
 */
internal class FlowRowMeasurePolicy(
    private val horizontalSpacing: Dp,
    private val verticalSpacing: Dp,
    private val alignment: Alignment.Horizontal?,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        val horizontalSpacingPx: Int = horizontalSpacing.toPx().roundToInt()
        val verticalSpacingPx: Int = verticalSpacing.toPx().roundToInt()

        val flowRowPlacements = ArrayList<CopperKey>()
        var currentRowPlaceables = ArrayList<Placeable>()
        var remainingConstraints = constraints

        for (measurable in measurables) {
            // Each child is measured with unbounded Constraints(), so a child wider than the row
            // is not shrunk.
            val placeable = measurable.measure(Constraints())
            val minWidth = remainingConstraints.minWidth
            val maxWidth = remainingConstraints.maxWidth
            val placeableWidth = placeable.width
            // Start a new row when the item does not fit the space left in the current one
            if (placeableWidth > maxWidth) {
                flowRowPlacements.add(
                    CopperKey(
                        currentRowPlaceables,
                        horizontalSpacingPx
                    )
                )
                currentRowPlaceables = ArrayList()
                remainingConstraints = constraints
            }
            // Each placed child uses up its width plus one gap, and offset clamps at zero. With
            // maxWidth 300 and a gap of 8, widths of 100, 100 and 100 leave 192 and then 84, so
            // the third child starts a second row.
            remainingConstraints = remainingConstraints.offset(
                horizontal = -(placeable.width + horizontalSpacingPx)
            )
            currentRowPlaceables.add(placeable)
        }
        // The last row is always added, so there is at least one row and the spacing term below
        // never goes negative.
        flowRowPlacements.add(
            CopperKey(
                currentRowPlaceables,
                horizontalSpacingPx
            )
        )
        val finalWidth = constraints.maxWidth
        val totalHeightOfAllPlacements = flowRowPlacements.sumOf { rowPlacement ->
            (rowPlacement.height.value as Number).toInt()
        }
        val calculatedHeight =
            totalHeightOfAllPlacements + verticalSpacingPx * (flowRowPlacements.size - 1)
        val maxHeight = constraints.maxHeight
        // For example, two rows reporting heights of 40 each with a 10px gap give 90, which is cut
        // to maxHeight if that is smaller.
        val clampedContentHeight = if (calculatedHeight > maxHeight) {
            maxHeight
        } else {
            calculatedHeight
        }
        return layout(
            finalWidth,
            clampedContentHeight,
            emptyMap(),
            FlowRowPlacement(
                flowRowPlacements,
                alignment,
                finalWidth,
                this,
                verticalSpacingPx,
                horizontalSpacingPx
            )
        )
    }
}
