package app.misc

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy
import layout.ColumnPolicy

/** Measure-policy steps of Compose's inline layouts, for hand-driven composables with an explicit composer. */
object AlignmentHelpers {

    /**
     * The measure policy of an inline Column with [verticalArrangement] and [horizontalAlignment]
     * (ColumnKt.columnMeasurePolicy, as layout.ColumnPolicy gives it to ScreenComposable).
     */
    @JvmStatic
    fun columnMeasurePolicy(
        verticalArrangement: Arrangement.Vertical,
        horizontalAlignment: Alignment.Horizontal,
        composer: Composer,
        changed: Int,
    ): MeasurePolicy = ColumnPolicy.of(verticalArrangement, horizontalAlignment, composer, changed)
}
