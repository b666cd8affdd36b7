package app.layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy
import layout.RowPolicy

/**
 * The measure policy step of Compose's inline Row for the hand-driven composables, under the
 * names they call it by (see layout.RowPolicy).
 */
object RowPolicies {
    @JvmStatic
    fun row(
        horizontalArrangement: Arrangement.Horizontal,
        verticalAlignment: Alignment.Vertical,
        composer: Composer,
        changed: Int
    ): MeasurePolicy = RowPolicy.of(horizontalArrangement, verticalAlignment, composer, changed)

    @JvmStatic
    fun rowMeasurePolicy(
        horizontalArrangement: Arrangement.Horizontal,
        verticalAlignment: Alignment.Vertical,
        composer: Composer,
        changed: Int
    ): MeasurePolicy = RowPolicy.of(horizontalArrangement, verticalAlignment, composer, changed)
}
