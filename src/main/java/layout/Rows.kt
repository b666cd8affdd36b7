package layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy

/** The measure-policy step of Compose's inline Row as the hand-driven ComposeUtils calls it. */
object Rows {
    /** RowKt.rowMeasurePolicy: the default policy for Start/Top, else a remembered one. */
    @JvmStatic
    fun rowMeasurePolicy(horizontalArrangement: Arrangement.Horizontal, verticalAlignment: Alignment.Vertical,
                         composer: Composer, changed: Int): MeasurePolicy =
        RowPolicy.of(horizontalArrangement, verticalAlignment, composer, changed)
}
