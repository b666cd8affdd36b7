/*
 * Carries one line's y value for a chart entry, plus optional target, RangeStatus, custom colour
 * and image initializer.
 */
package app.chart3

import androidx.compose.ui.graphics.Color
import macros.RangeStatus

data class ChartEntryDetails(
    val uid: String,
    val yValue: Float,
    val yTargetValue: Float? = null,
    val yValueTrackInfo: RangeStatus? = null,
    val customColor: Color? = null,
    val yImageValue: LazyInitializer = LazyInitializer.EMPTY,
)
