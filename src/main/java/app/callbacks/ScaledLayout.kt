/*
 * Measures a child with the incoming constraints, then reports a layout size equal to its measured
 * size times scale, rounded to whole pixels, with placement handed to CenteredLayoutMeasure.
 */
package app.callbacks

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import kotlin.math.roundToInt

class ScaledLayout(
    val scale: Float
) : Function3<MeasureScope, Measurable, Constraints, MeasureResult> {
    override fun invoke(
        measureScope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val placeable = measurable.measure(constraints)
        var roundToInt = (scale * placeable.width).roundToInt()
        // Results below zero, as from a negative scale, are clamped to 0; for example, width 101
        // at scale 0.5 gives 50.5, which rounds to 51.
        if (roundToInt < 0) {
            roundToInt = 0
        }
        var roundToInt2 = (scale * placeable.height).roundToInt()
        if (roundToInt2 < 0) {
            roundToInt2 = 0
        }
        return measureScope.layout(roundToInt, roundToInt2, emptyMap(), CenteredLayoutMeasure(scale, roundToInt, roundToInt2, placeable))
    }
}
