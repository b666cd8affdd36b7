package layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy

/** The measure-policy step of Compose's inline Box as the hand-driven ComposeUtils calls it. */
object Boxes {
    /** The Box policy for [alignment] (cached for the default alignments), as BoxPolicy.of. */
    @JvmStatic
    fun boxMeasurePolicy(alignment: Alignment, propagateMinConstraints: Boolean): MeasurePolicy =
        BoxPolicy.of(alignment, propagateMinConstraints)
}
