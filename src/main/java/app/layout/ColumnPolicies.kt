package app.layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy
import layout.ColumnPolicy

/**
 * The measure policy step of Compose's inline Column for the hand-driven composables, under the
 * names they call it by (see layout.ColumnPolicy).
 */
object ColumnPolicies {
    @JvmStatic
    fun column(
        verticalArrangement: Arrangement.Vertical,
        horizontalAlignment: Alignment.Horizontal,
        composer: Composer,
        changed: Int
    ): MeasurePolicy = ColumnPolicy.of(verticalArrangement, horizontalAlignment, composer, changed)

    @JvmStatic
    fun columnMeasurePolicy(
        verticalArrangement: Arrangement.Vertical,
        horizontalAlignment: Alignment.Horizontal,
        composer: Composer,
        changed: Int
    ): MeasurePolicy = ColumnPolicy.of(verticalArrangement, horizontalAlignment, composer, changed)
}
