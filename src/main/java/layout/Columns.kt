package layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy

/** The measure-policy step of Compose's inline Column as the hand-driven ComposeUtils calls it. */
object Columns {
    /** ColumnKt.columnMeasurePolicy: the default policy for Top/Start, else a remembered one. */
    @JvmStatic
    fun columnMeasurePolicy(verticalArrangement: Arrangement.Vertical, horizontalAlignment: Alignment.Horizontal,
                            composer: Composer, changed: Int): MeasurePolicy =
        ColumnPolicy.of(verticalArrangement, horizontalAlignment, composer, changed)
}
